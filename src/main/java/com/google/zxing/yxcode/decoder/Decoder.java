package com.google.zxing.yxcode.decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.yxcode.core.dto.DecodeDto;
import com.google.zxing.yxcode.core.util.DecodeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Decodes the module matrix of a code -- as opposed to locating and extracting
 * the code from an image.</p>
 */
public final class Decoder {

  private final ReedSolomonDecoder rsDecoder;

  public Decoder() {
    // Codewords are corrected over GF(256) using the QR code field.
    rsDecoder = new ReedSolomonDecoder(GenericGF.QR_CODE_FIELD_256);
  }

  /**
   * <p>Decodes a code represented as a square "boolean[][]", where true marks a set module.</p>
   *
   * @param image boolean representation of the code to decode
   * @return result of decoding the code
   */
  public DecoderResult decode(boolean[][] image) throws ChecksumException, FormatException {
    return decode(image, null);
  }

  /**
   * <p>See {@link #decode(boolean[][])}. The first index of the array is the row, the second the column.</p>
   */
  public DecoderResult decode(boolean[][] image, Map<DecodeHintType,?> hints) throws ChecksumException, FormatException {
    // The size comes from the row count alone, so every row must hold at least that many entries.
    int dimension = image.length;
    BitMatrix bits = new BitMatrix(dimension);
    for (int i = 0; i < dimension; i++) {
    	boolean[] temp = image[i];
      for (int j = 0; j < dimension; j++) {
        if (temp[j]) {
          // BitMatrix takes (x, y), so column j is x and row i is y.
          bits.set(j, i);
        }
      }
    }
    return decode(bits, hints);
  }

  /**
   * <p>See {@link #decode(boolean[][])}.</p>
   */
  public DecoderResult decode(BitMatrix bits) throws ChecksumException, FormatException {
    return decode(bits, null);
  }


  /**
   * <p>Given data and error-correction codewords received, possibly corrupted by errors, attempts to
   * correct the errors in-place.</p>
   *
   * @param codewordBytes data and error correction codewords
   * @param numDataCodewords number of codewords that are data bytes
   * @throws ChecksumException if error correction fails
   */
  private void correctErrors(byte[] codewordBytes, int numDataCodewords) throws ChecksumException {
    int numCodewords = codewordBytes.length;
    // First read into an array of ints
    int[] codewordsInts = new int[numCodewords];
    for (int i = 0; i < numCodewords; i++) {
      // Mask to 0..255; without it a byte above 127 would become a negative field element.
      codewordsInts[i] = codewordBytes[i] & 0xFF;
    }
    try {
      // Everything after the data codewords is error correction. For example, 26 codewords with 16
      // data leaves 10 EC codewords.
      rsDecoder.decode(codewordsInts, codewordBytes.length - numDataCodewords);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }
    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codewords
    for (int i = 0; i < numDataCodewords; i++) {
      // Only the data part is written back; the EC codewords keep their received values.
      codewordBytes[i] = (byte) codewordsInts[i];
    }
  }
  
	/**
	 * Centre region bounds, found from runs of set modules on row height-7 and column width-7.
	 * Coordinates stay -1 until found. While topRightX or bottomLeftY is -1, no module with x, y
	 * >= 0 lies in the region.
	 */
	public static class CaveRegion {
		int topLeftX = -1;
		int topLeftY = -1;
		int topRightX = -1;
		int topRightY = -1;
		int bottomLeftX = -1;
		int bottomLeftY = -1;
		int bottomRightX = -1;
		int bottomRightY = -1;
		boolean zeroCase = true;

		public CaveRegion(BitMatrix matrix) {
			init(matrix);
		}

		private void init(BitMatrix matrix) {
			
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// horizontal scan
			int bottomY = height - 7;
			int count = 0;
			// Skips 7 modules at each end. A run of 5 or 3 set modules counts only when an unset
			// module ends it, and its middle module is recorded. For example, a run of 5 ended at
			// i = 20 covers 15..19, centre 17 = 20 - 3. The first centre becomes the left edge and
			// the second the right; any later one is only printed.
			for (int i = 7; i < width - 7; i++) {
				boolean bit = matrix.get(i, bottomY);
				if (bit) {
					count++;
				} else {
					if (count == 5 || count == 3) {
						if (topLeftX == -1){
							topLeftX = i - (count ==5 ?  3 : 2);
							bottomLeftX = topLeftX;
						} else {
							if (bottomRightX == -1) {
								topRightX = i- (count ==5 ?  3 : 2);
								bottomRightX = topRightX;
							} else {
								System.out.println("may be error");
							}
						}
					}
					count = 0;
				}
			}

			// vertical scan
			int rightX = width - 7;
			count = 0;
			// Same rules down column width-7, stopping above row height-7. The first centre gives
			// the top and the second the bottom.
			for (int i = 7; i < bottomY; i++) {
				boolean bit = matrix.get(rightX, i);
				if (bit) {
					count++;
				} else {
					if (count == 5 || count == 3) {
						if (topLeftY == -1){
							topLeftY = i- (count ==5 ?  3 : 2);
							topRightY = topLeftY;
						} else {
							if (bottomRightY == -1) {
								bottomLeftY = i- (count ==5 ?  3 : 2);
								bottomRightY = bottomLeftY;
							} else {
								System.out.println("may be error");
							}
						}
					}
					count = 0;
				}
			}

		}
		/**
		 * Inclusive on all four sides.
		 */
		public boolean inRegion(int x,int y){
			return x >= topLeftX && y >= topLeftY && x <= topRightX && y >= topRightY
					&& x >= bottomLeftX && y <= bottomLeftY && x <= bottomRightX && y <= bottomRightY ;
		}
		public String toString(){
			StringBuilder sb = new StringBuilder();
			sb.append("topLeft: " + topLeftX + " | " + topLeftY).append("\r\n");
			sb.append("topRight: " + topRightX + " | " + topRightY).append("\r\n");
			sb.append("bottomLeft: " + bottomLeftX + " | " + bottomLeftY).append("\r\n");
			sb.append("bottomRight: " + bottomRightX + " | " + bottomRightY).append("\r\n");
			return sb.toString();
		}

	}  
	
	/**
	 * Covers the four 8x8 corner blocks (indices 0..7 from each edge) and the whole rows and
	 * columns 6 and size-7.
	 */
	static boolean isInPatternRegion(int x, int y,int width,int height){
		if ((x >= 0 && x <= 7 && y >= 0 && y <= 7 ) || 
				(x >= width - 8 && x <= width - 1 && y >= 0 && y <= 7) ||
				(x >= 0 && x <= 7 && y >= height - 8 && y <= height - 1) ||
				(x >= width - 8 && x <= width - 1 && y >= height - 8 && y <= height - 1) ||
				(x  == 6) || (x == width - 7) || (y == 6) || (y == height - 7))
			return true;
		return false;
	}
	
	
	/**
	 * Data bits are collected row by row, left to right, as 0 or 1, skipping pattern and
	 * centre-region modules. Hints are not read, and the result carries only the decoded text,
	 * with no raw bytes.
	 */
	public DecoderResult decode(BitMatrix bitMatrix, Map<DecodeHintType,?> hints) {
		
		CaveRegion caveRegion = new CaveRegion(bitMatrix);
		
		int width = bitMatrix.getWidth();
		int height = bitMatrix.getHeight();
		List<Integer> lst = new ArrayList<Integer>();
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if (!isInPatternRegion(j, i, width, height) && !caveRegion.inRegion(j, i)) {
					lst.add(bitMatrix.get(j, i)?1:0);
				}
			}
		}
		
		
		// call real decode logic
		DecodeDto dto = DecodeHandler.newInstance().decode(lst);
		DecoderResult rc = new DecoderResult(null, dto.getRes(), null, null);
		return rc;
	}


  /**
   * Each block is corrected in place before its data codewords are appended, so the stream holds
   * corrected data in block order.
   */
  private DecoderResult decode(BitMatrixParser parser, Map<DecodeHintType,?> hints)
      throws FormatException, ChecksumException {
    Version version = parser.readVersion();
    YXErrorCorrectionLevel ecLevel = parser.readFormatInformation().getErrorCorrectionLevel();

    // Read codewords
    byte[] codewords = parser.readCodewords();
    // Separate into data blocks
    DataBlock[] dataBlocks = DataBlock.getDataBlocks(codewords, version, ecLevel);

    // Count total number of data bytes
    int totalBytes = 0;
    // The sum of data codewords sizes the output exactly; EC codewords are left out.
    for (DataBlock dataBlock : dataBlocks) {
      totalBytes += dataBlock.getNumDataCodewords();
    }
    byte[] resultBytes = new byte[totalBytes];
    int resultOffset = 0;

    // Error-correct and copy data blocks together into a stream of bytes
    for (DataBlock dataBlock : dataBlocks) {
      byte[] codewordBytes = dataBlock.getCodewords();
      int numDataCodewords = dataBlock.getNumDataCodewords();
      correctErrors(codewordBytes, numDataCodewords);
      for (int i = 0; i < numDataCodewords; i++) {
        resultBytes[resultOffset++] = codewordBytes[i];
      }
    }

    // Decode the contents of that stream of bytes
    return DecodedBitStreamParser.decode(resultBytes, version, ecLevel, hints);
  }
}
