/*
 * Covers screens that need little server traffic: the storage-upgrade plan grid with its
 * pay-method switch and rules panel, the photo preview, and the callback screen entered from a
 * share. The grid's selection is read by building fresh cells from its adapter. The preview gets a
 * real PNG written to the cache directory, and the callback screen is started with and without an
 * "extInfo" extra.
 */
package com.qr.shandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qr.shandao.camepic.PreviewActivity;
import com.qr.shandao.view.activity.HomeActivity;
import com.qr.shandao.view.activity.UpgradeStorageSpaceActivity;
import com.qr.shandao.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends ServerTestBase {

    /**
     * Builds a new cell for the position with no recycled view, so the colour reflects the
     * adapter's current selection and not a stale child view.
     */
    private static int priceColor(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.item_discount_price)).getCurrentTextColor();
    }

    @Test
    public void upgradeStorageSelectsOnePlanAndOnePayMethodAndShowsTheRules() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.home_upgrade_storage_space));
        UpgradeStorageSpaceActivity upgrade = next(home, UpgradeStorageSpaceActivity.class);
        GridView grid = (GridView) upgrade.findViewById(R.id.select_current_plan_gv);
        // The plan grid lists six plans.
        assertEquals(6, grid.getAdapter().getCount());
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("22.00元", ((TextView) second.findViewById(R.id.item_discount_price)).getText().toString());
        assertEquals("12个月2G", ((TextView) second.findViewById(R.id.item_time_total)).getText().toString());
        // Discounted plans also show the original price.
        assertEquals(View.VISIBLE, second.findViewById(R.id.item_no_discount_price).getVisibility());
        // The first plan starts out selected and its price is drawn in the highlight colour.
        assertEquals(Color.parseColor("#f6dd97"), priceColor(grid, 0));
        // Clicking the third cell moves the highlight there. The first plan drops to white at
        // about half alpha (0x7f in the ARGB value).
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(Color.parseColor("#f6dd97"), priceColor(grid, 2));
        assertEquals(Color.parseColor("#7fffffff"), priceColor(grid, 0));

        TextView wechat = (TextView) upgrade.findViewById(R.id.upgrade_storage_space_wechat);
        TextView alipay = (TextView) upgrade.findViewById(R.id.upgrade_storage_space_alipay);
        // WeChat Pay is the default pay method, and selecting one clears the other.
        assertTrue(wechat.isSelected());
        tap(alipay);
        assertTrue(alipay.isSelected());
        assertFalse(wechat.isSelected());
        // Index 2 of the compound drawables is the right-hand one, so the unselected method has no
        // mark on its right.
        assertNull(wechat.getCompoundDrawables()[2]);
        tap(wechat);
        assertTrue(wechat.isSelected() && !alipay.isSelected());
        assertNull(alipay.getCompoundDrawables()[2]);

        View rules = upgrade.findViewById(R.id.storage_space_explain_dialog);
        tap(upgrade.findViewById(R.id.upgrade_storage_space_explain));
        // The rules panel is part of the layout and is only toggled between visible and gone.
        assertEquals(View.VISIBLE, rules.getVisibility());
        tap(upgrade.findViewById(R.id.ssed_close));
        assertEquals(View.GONE, rules.getVisibility());
    }

    @Test
    public void previewShowsThePictureFileAndCancelCloses() throws Exception {
        File picture = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 PNG is written to the cache directory so the preview has a real file to
            // decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("filePath", picture.getPath())).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.id_iv_preview_photo)).getDrawable()).getBitmap();
        // A width of 40 shows the bitmap was decoded from the file passed in the "filePath" extra.
        assertEquals(40, shown.getWidth());
        tap(preview.findViewById(R.id.id_iv_cancel));
        // Cancel finishes the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void shareCallbackRelaunchesTheAppOrShowsTheExtendInfo() throws Exception {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Started without extras, the callback screen relaunches the home screen.
        Intent launch = Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("extInfo", "report R1")).setup();
        // With an "extInfo" extra, the callback screen shows that text as a toast.
        assertEquals("report R1", ShadowToast.getTextOfLatestToast());
    }
}
