/*
 * A located finder pattern: a centre point with an estimated module size, the number of detections
 * merged into it, and the horizontal, vertical and diagonal counters that confirmed it. The
 * detector groups candidates with aboutEquals and merges each match through combineEstimate, then
 * prefers the group with the highest count.
 */
package com.google.zxing.yxcode.detector;

import com.google.zxing.ResultPoint;
import com.google.zxing.yxcode.detector.StateCounter.DirectionStateCounter;

/**
 * YXCode中的定位点：记录中心坐标、估算的模块大小、被合并的次数，
 * 以及检测时所用的横向、纵向、斜向状态计数器。
 *
 * @see com.google.zxing.qrcode.detector.FinderPattern
 */
public final class FinderPattern extends ResultPoint {
  private final float estimatedModuleSize;//估算的模块大小
  /**
   * Number of detections averaged into this point; the package constructor starts it at 1 and each
   * combineEstimate adds one.
   */
  private final int count;
  //检测该定位点时横向、纵向、斜向所用的状态计数器
  private DirectionStateCounter horizontalCounter, verticalCounter, crossCounter;

  /**
   * 设置横向的状态计数器
   * @param horizontalCounter 横向的计算探测器
   * @return 当前定位点
   */
  public FinderPattern withHorizontalCounter(DirectionStateCounter horizontalCounter) {
    // The counter setters change this object and return it so calls can be chained after
    // construction.
    this.horizontalCounter = horizontalCounter;
    return this;
  }

  public FinderPattern withVerticalCounter(DirectionStateCounter verticalCounter) {
    this.verticalCounter = verticalCounter;
    return this;
  }

  public FinderPattern withCrossCounter(DirectionStateCounter crossCounter) {
    this.crossCounter = crossCounter;
    return this;
  }

  FinderPattern(float posX, float posY, float estimatedModuleSize) {
    this(posX, posY, estimatedModuleSize, 1);
  }

  private FinderPattern(float posX, float posY, float estimatedModuleSize, int count) {
    super(posX, posY);
    this.estimatedModuleSize = estimatedModuleSize;
    this.count = count;

  }

  /**
   * @return 判断出来的定位点的单位线段长
   */
  public float getEstimatedModuleSize() {
    return estimatedModuleSize;
  }

  int getCount() {
    return count;
  }

  /**
   * 判断给定的中心点与模块大小是否与当前定位点近似相同
   * @param moduleSize 给定的模块大小，同时作为坐标的容差
   * @param x 给定的中心点x坐标
   * @param y 给定的中心点y坐标
   * @return 是否近似相同
   */
  boolean aboutEquals(float moduleSize, float x, float y) {
    boolean evaluate = false;
    // The given module size doubles as the position tolerance, e.g. size 3 accepts centres up to 3
    // pixels away on each axis.
    if (Math.abs(x - getX()) <= moduleSize && Math.abs(y - getY()) <= moduleSize) {
      //判断相差的结构大小
      float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
      // Either test suffices, so with an estimate of 4 any given size from 0 to 8 passes
      // (difference at most 4).
      evaluate = moduleSizeDiff <= 1.0f || moduleSizeDiff <= estimatedModuleSize;
    }
    return evaluate;
  }

  boolean aboutEquals(FinderPattern finderPattern) {
    return aboutEquals(finderPattern.getEstimatedModuleSize(), finderPattern.getX(), finderPattern.getY());
  }

  /**
   * 将新的检测结果按计数加权平均合并到当前定位点
   *
   * @param x2 新检测结果的x坐标
   * @param y2 新检测结果的y坐标
   * @param size 新检测结果的模块大小
   * @return 合并后的定位点
   */
  FinderPattern combineEstimate(float x2, float y2, float size) {
    int combinedCount = count + 1;
    //按计数加权平均重新计算x，y，estimatedModuleSize
    float combinedX = (count * getX() + x2) / combinedCount;
    float combinedY = (count * getY() + y2) / combinedCount;
    float combinedModuleSize = (count * estimatedModuleSize + size) / combinedCount;

    // Builds a new pattern that keeps this pattern's counters; the merged detection's counters are
    // dropped.
    return new FinderPattern(combinedX, combinedY, combinedModuleSize, combinedCount)
        .withCrossCounter(crossCounter)
        .withHorizontalCounter(horizontalCounter)
        .withVerticalCounter(verticalCounter);
  }

  FinderPattern combineEstimate(FinderPattern anotherFinderPattern) {
    return combineEstimate(anotherFinderPattern.getX(), anotherFinderPattern.getY(),
        anotherFinderPattern.getEstimatedModuleSize());
  }

  public DirectionStateCounter getCrossCounter() {
    return crossCounter;
  }

  public DirectionStateCounter getHorizontalCounter() {
    return horizontalCounter;
  }

  public DirectionStateCounter getVerticalCounter() {
    return verticalCounter;
  }
}
