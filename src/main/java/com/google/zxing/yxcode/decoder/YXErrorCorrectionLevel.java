/*
 * Defines four error-correction levels, each holding a two-bit value plus a tt, load, id and index
 * set in the constructor. Static lookups find a level by index, name, id or bit value.
 */
package com.google.zxing.yxcode.decoder;

	public enum YXErrorCorrectionLevel {

		L(0x01), M(0x00), Q(0x03), H(0x02);
		
		/**
		 * Positions match each constant's bit value, so forBits(2) returns H, whose bits are 0x02.
		 */
		private static final YXErrorCorrectionLevel[] FOR_BITS = { M, L, H,Q};
		private int tt = 0;
		private int cap = 0;
		private int id = -1;
		private int idx = -1;
		private final int bits;

		/**
		 * Settings are chosen by the constant's name, so renaming a constant leaves its fields at
		 * their defaults.
		 */
		YXErrorCorrectionLevel(int bits) {
			this.bits = bits;
			if (name().equals("H")) {
				this.tt = 4;
				this.cap = 5;
				this.id = 1;
				this.idx = 0;
			}else if (name().equals("Q")) {
				this.tt = 4;
				this.cap = 12;
				this.id = 2;
				this.idx = 1;				
			}else if (name().equals("M")) {
				this.tt = 4;
				this.cap = 32;	
				this.id = 3;
				this.idx = 2;
			}else if (name().equals("L")) {
				this.tt = 4;
				this.cap = 72;	
				this.id = 4;
				this.idx = 3;
			}
			
		}
		
		public int getNo(){
			return this.idx;
		}
		
		/**
		 * Index runs from 0 for H to 3 for L; an unmatched number returns null.
		 */
		public static YXErrorCorrectionLevel getLevelByNo(int no){
			for (YXErrorCorrectionLevel en : YXErrorCorrectionLevel.values()){
				if (en.getNo() == no){
					return en;
				}
			}
			return null;
		}
		
		public static YXErrorCorrectionLevel getLevel(String levelName){
			for (YXErrorCorrectionLevel en : YXErrorCorrectionLevel.values()){
				if (en.name().equals(levelName)){
					return en;
				}
			}
			return null;
		}
		
		/**
		 * Id runs from 1 for H to 4 for L, so getLevel(0) returns null.
		 */
		public static YXErrorCorrectionLevel getLevel(int id) {
			for (YXErrorCorrectionLevel en : YXErrorCorrectionLevel.values()) {
				if (en.getId() == id) {
					return en;
				}
			}
			return null;
		}

		public int getTT() {
			return this.tt;
		}

		public int getExtraAmount() {
			// Every level sets tt to 4, so this returns 8 for each.
			return this.tt * 2;
		}

		public int getLoad() {
			return this.cap;
		}

		public int getId() {
			return this.id;
		}

		public int getBits() {
			return bits;
		}

		public static YXErrorCorrectionLevel forBits(int bits) {
			// Unlike the lookups above, an out-of-range value throws instead of returning null.
			if (bits < 0 || bits >= FOR_BITS.length) {
				throw new IllegalArgumentException();
			}
			return FOR_BITS[bits];
		}
	}
