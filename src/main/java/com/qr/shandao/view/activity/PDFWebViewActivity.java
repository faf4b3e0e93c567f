package com.qr.shandao.view.activity;

/**
 * A report PDF: the report page's screen, on the PDF's address (replace_url).
 */
public class PDFWebViewActivity extends htmlWebViewActivity {
}
