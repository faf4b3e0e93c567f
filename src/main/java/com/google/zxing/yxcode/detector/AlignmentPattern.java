package com.google.zxing.yxcode.detector;

import com.google.zxing.ResultPoint;

/**
 * <p>Encapsulates an alignment pattern: a position together with its estimated module size.</p>
 */
public final class AlignmentPattern extends ResultPoint {
  
  private final float estimatedModuleSize;
  
  AlignmentPattern(float posX, float posY, float estimatedModuleSize) {
    super(posX, posY);
    this.estimatedModuleSize = estimatedModuleSize;
  }

  /**
   * <p>Determines if this alignment pattern "about equals" an alignment pattern at the stated
   * position and size -- meaning, it is at nearly the same center with nearly the same size.</p>
   */
  boolean aboutEquals(AlignmentPattern other) {
    // The other pattern's y is passed as row i and its x as column j.
    return aboutEquals(other.getEstimatedModuleSize(), other.getY(), other.getX());
  }

  /**
   * Determines if the pattern "aboutEquals" a pattern with the given module size at row i, column j.
   */
  boolean aboutEquals(float moduleSize, float i, float j) {
      boolean rc = false;
      
      // The centres must lie within one module size on both axes. Sizes agree when they differ by
      // at most 1 or by at most this pattern's size; for example, 3 against 5.5 differs by 2.5 and
      // matches.
      if( Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize ) {
      
          float diff = Math.abs(moduleSize - estimatedModuleSize);
          rc = ( diff <= 1.0f || diff <= estimatedModuleSize );
      }
      
      return rc;
  }
  
  /**
   * Combines this object's current estimate of an alignment pattern position and module size
   * with a new estimate. It returns a new {@code AlignmentPattern} containing an average of the two.
   */
  AlignmentPattern combineEstimate(float i, float j, float newModuleSize) {
    // Plain halving, so each combine weighs the newest estimate as much as all earlier ones
    // together. For example, (10, 20, size 4) with i 22, j 14, size 6 gives (12, 21, 5).
    float combinedX = (getX() + j) / 2.0f;
    float combinedY = (getY() + i) / 2.0f;
    float combinedModuleSize = (estimatedModuleSize + newModuleSize) / 2.0f;
    return new AlignmentPattern(combinedX, combinedY, combinedModuleSize);
  }
  
  /**
   * Row y is passed as i and column x as j, as in the other overload.
   */
  AlignmentPattern combineEstimate(AlignmentPattern otherPattern) {
      return this.combineEstimate(otherPattern.getY(), otherPattern.getX(), otherPattern.getEstimatedModuleSize());
  }
  
  /**
   * @return the estimated module size of this pattern
   */
  public float getEstimatedModuleSize() {
      
      return this.estimatedModuleSize;
  }

}
