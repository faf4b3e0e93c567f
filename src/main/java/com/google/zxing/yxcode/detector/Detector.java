package com.google.zxing.yxcode.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.yxcode.exception.YXReadException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * <p>YXCode检测流程：</p>
 * <ul>
 *     <li>首先由{@link FinderPatternFinder 定位点识别} 遍历YXCode图样确定{@link FinderPatternInfo 定位点信息}</li>
 *     <li>再由 {@link Detector} 通过{@link FinderPatternInfo 定位点信息} <b>计算模块大小与尺寸，确定四个定位点(补全右下角的定位点)，并据此采样出码图</b></li>
 * </ul>
 */
public class Detector {

  private final BitMatrix image;
  private ResultPointCallback resultPointCallback;

  public Detector( BitMatrix image) {
    this.image = image;
  }

  protected final BitMatrix getImage() {
    return image;
  }

  protected final ResultPointCallback getResultPointCallback() {
    return resultPointCallback;
  }

  /**
   * <p>Detects a YXCode in an image.</p>
   *
   * @return {@link DetectorResult} encapsulating results of detecting an YXCode
   * @throws NotFoundException if no YXcode or location pattern can be found
   */
  public DetectorResult detect() throws NotFoundException, FormatException,YXReadException {
    return detect(null);
  }

  /**
   * <p>Detects an YXCode in an image, using the specified hints.</p>
   *
   * @param hints 图片识别时的提示信息
   * @return {@link DetectorResult} 识别出的图片信息
   * @throws NotFoundException 未找到定位点时抛出此异常
   */
  public final DetectorResult detect(Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException, YXReadException {

    resultPointCallback = hints == null ? null :
        (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

    FinderPatternFinder finder = new FinderPatternFinder(image, resultPointCallback);
    FinderPatternInfo info = finder.find(hints);
    if (info == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    return processFinderPatternInfo(info);

  }

  protected final DetectorResult processFinderPatternInfo(FinderPatternInfo info)
      throws NotFoundException, FormatException {

    // 确定定位点
    FinderPattern topLeft = info.getTopLeft();
    FinderPattern topRight = info.getTopRight();
    FinderPattern bottomLeft = info.getBottomLeft();

    float moduleSize = calculateModuleSize(topLeft, topRight, bottomLeft);
    // Only a size below one pixel is rejected here; later steps divide by moduleSize, so it must
    // stay positive.
    if (moduleSize < 1.0f) {
      throw NotFoundException.getNotFoundInstance();
    }
    // The dimension is computed before the fourth corner is located, because findFourthPattern
    // uses it to place that corner.
    int dimension = computeDimension(topLeft, topRight, bottomLeft, moduleSize);
    FinderPattern bottomRight =  findFourthPattern(info,dimension,moduleSize);

    System.out.println("topLeft:"+topLeft+"topRight:"+topRight+"bottomLeft:"+bottomLeft+"bottomRight : "+bottomRight);

    PerspectiveTransform transform =
        createTransform(topLeft, topRight, bottomLeft, bottomRight, dimension);

    BitMatrix bits = sampleGrid(image, transform, dimension);

    ResultPoint[] points;
    // The order is bottomLeft, topLeft, topRight, bottomRight; anything reading DetectorResult
    // points depends on this order.
    points = new ResultPoint[]{bottomLeft, topLeft,topRight,bottomRight};
    return new DetectorResult(bits, points);

  }

  /*在右下角定位点的理论坐标附近扫描，找出与定位点比例相符的候选点*/
  private FinderPattern findFourthPattern(FinderPatternInfo info, int dimension, float moduleSize) {
   FinderPattern topLeft = info.getTopLeft();
   FinderPattern topRight = info.getTopRight();
   FinderPattern bottomLeft = info.getBottomLeft();
    //以topRight与bottomLeft连线的中点作为参照
    float assumeCenterX = (topRight.getX() + bottomLeft.getX()) / 2f;
    float assumeCenterY = (topRight.getY() + bottomLeft.getY()) / 2f;
    // The vector from topLeft to the midpoint of topRight and bottomLeft is (dimension-9)/2
    // modules on each axis. The bottom-right centre is dimension-8 modules away, so the vector is
    // scaled by (2*dimension-16)/(dimension-9). For example, with dimension 25 the midpoint is 8
    // modules away and the ratio 34/16 = 2.125 gives 17 modules.
    float sumCenter2topLeftX = assumeCenterX - topLeft.getX();
    float sumCenter2topLeftY = assumeCenterY - topLeft.getY();

    //右下角的理论坐标
    float rightBottomX = (2 * dimension - 16) * (sumCenter2topLeftX) / (dimension - 9) + topLeft.getX();
    float rightBottomY = (2 * dimension - 16) * (sumCenter2topLeftY)/ (dimension - 9) + topLeft.getY();

    //往四周扩展范围
    int minX = makePointInImage((int) (rightBottomX - 2.5 * moduleSize), image.getWidth());
    int maxX = makePointInImage((int) (rightBottomX + 2.5 * moduleSize), image.getWidth());
    int minY = makePointInImage((int) (rightBottomY - 2.5 * moduleSize), image.getHeight());
    int maxY = makePointInImage((int) (rightBottomY + 2.5 * moduleSize), image.getHeight());

    // The search window spans 2.5 modules on each side of the expected centre and is clamped to
    // the image. With 10 px modules it is about 51 px square.
    List<FinderPattern> potentialPatterns = new ArrayList<>();//可能的
    boolean currentIsFinder = false;
    for (int y = minY; y <= maxY; y++) {
      for (int x = minX; x <= maxX; x++) {

        boolean black = image.get(x, y);
        if (black) {
          // Only the first black pixel after a white pixel is checked, so each black run in a row
          // is tested once. The flag is not reset when the scan moves to a new row.
          if (currentIsFinder) {
            continue;
          }
          FinderPattern finderPattern = checkFourthPattern(x,y);
          if (finderPattern!=null) {
            boolean found = false;
            // A candidate is merged into every group it is close to, and becomes a new group only
            // when it matches none.
            for (int i = 0; i < potentialPatterns.size(); i++) {
              FinderPattern loopFinder = potentialPatterns.get(i);
              if(loopFinder.aboutEquals(finderPattern)){//相似的分组下
                found = true;
                potentialPatterns.set(i,loopFinder.combineEstimate(finderPattern));
              }
            }
            if(!found){
              potentialPatterns.add(finderPattern);
            }

          }
          currentIsFinder = true;
        }else{
          currentIsFinder=false;
        }

      }

    }
    FinderPattern result;
    // When no candidate passes, the computed position is used, with topLeft's module size.
    if(potentialPatterns.isEmpty()){
      System.out.println("没有找到第四个点");
      //未找到第四个点，采用理论坐标
      return new FinderPattern(rightBottomX,rightBottomY,topLeft.getEstimatedModuleSize());
    }else if(potentialPatterns.size()>1){
      // With several groups, they are sorted by descending merge count and the first one, the
      // most confirmed, is returned.
      Collections.sort(potentialPatterns,new Comparator<FinderPattern>() {
        @Override
        public int compare(FinderPattern finderPattern, FinderPattern t1) {
          return t1.getCount()-finderPattern.getCount();
        }
      });
      result = potentialPatterns.get(0);
    }else{
      result = potentialPatterns.get(0);
    }
    return result;
  }

  /**
   * This returns a pattern only if the horizontal, vertical and diagonal scans all match the
   * 1:2:1:2:1 ratio; otherwise it returns null.
   */
  private FinderPattern checkFourthPattern(int startX, int startY) {
    if(!image.get(startX,startY)){
      return null;
    }
    FinderPattern result = null;
    int currentLeftX = startX,currentRightX = startX,currentUpY = startY,currentDownY = startY;

    //定位点向左走
    StateCounter.DirectionStateCounter directionStateCounter = StateCounter.DirectionStateCounter.newInstance(3, true, StateCounter.FindDirection.toLeft);
    // The scan walks left until handlePix reports completion or x leaves the image. getLastX then
    // gives the left edge, and the right scan starts from there.
    while(currentLeftX>=0 && currentLeftX<image.getWidth() && !directionStateCounter.handlePix(currentLeftX,currentUpY,image.get(currentLeftX,currentUpY))){
      currentLeftX--;
    }
    currentLeftX = directionStateCounter.getLastX();//最终认定的横向坐标
    //从左至右重头判断->向右走
    currentRightX = currentLeftX;
    StateCounter.DirectionStateCounter horizontalCounter = StateCounter.DirectionStateCounter.newInstance(5, true, StateCounter.FindDirection.toRight);
    while(currentRightX>=0 && currentRightX<image.getWidth() && !horizontalCounter.handlePix(currentRightX,currentUpY,image.get(currentRightX,currentUpY))){
      currentRightX++;
    }
    // Five runs in ratio 1:2:1:2:1 make 7 modules across the pattern. The tolerance argument is 2.
    boolean b = horizontalCounter.checkRatioAndCalCenterPoint(new int[]{1, 2, 1, 2, 1}, 2);
    if(!b){//横向比例不符合
      return null;
    }
    //获取与水平中线垂直的垂线->固定
    int lineX = horizontalCounter.getRoundCenterX();//round

    //获取垂中线的y
    directionStateCounter = StateCounter.DirectionStateCounter.newInstance(3, true, StateCounter.FindDirection.toUp);
    // The vertical scan uses the horizontal centre column lineX, so a mismatched row cannot yield
    // a centred vertical count.
    while(currentUpY >=0 && currentUpY <image.getHeight() && !directionStateCounter.handlePix(lineX,currentUpY,image.get(lineX,currentUpY))){
      currentUpY--;
    }
    currentUpY = directionStateCounter.getLastY();//最终认定的纵向坐标
    //从上至下重头判断->向下走
    currentDownY = currentUpY;
    StateCounter.DirectionStateCounter verticalCounter = StateCounter.DirectionStateCounter.newInstance(5, true, StateCounter.FindDirection.toBottom);
    while(currentDownY >=0 && currentDownY <image.getHeight() && !verticalCounter.handlePix(lineX,currentDownY,image.get(lineX,currentDownY))){
      currentDownY++;
    }
    b = verticalCounter.checkRatioAndCalCenterPoint(new int[]{1, 2, 1, 2, 1}, 2);
    if(!b){//纵向比例不符合
      return null;
    }
    int lineY = verticalCounter.getRoundCenterY();//round

    //沿对角线方向再做一次验证
    directionStateCounter = StateCounter.DirectionStateCounter.newInstance(3, true, StateCounter.FindDirection.toLeftUp);
    int tmpLeftUpX = lineX,tmpLeftUpY = lineY;
    // The diagonal check starts at the centre found from both axes and stops at any image border.
    while(tmpLeftUpX>=0 && tmpLeftUpY>=0 && tmpLeftUpX<image.getWidth() && tmpLeftUpY<image.getHeight() && !directionStateCounter.handlePix(tmpLeftUpX,tmpLeftUpY,image.get(tmpLeftUpX,tmpLeftUpY))){
      tmpLeftUpX--;
      tmpLeftUpY--;
    }

    int tmpRightBottomX = directionStateCounter.getLastX(), tmpRightBottomY = directionStateCounter.getLastY();
    directionStateCounter = StateCounter.DirectionStateCounter.newInstance(5, true, StateCounter.FindDirection.toRightBottom);
    while(tmpRightBottomX>=0 && tmpRightBottomY>=0 && tmpRightBottomX<image.getWidth() && tmpRightBottomY<image.getHeight() && !directionStateCounter.handlePix(tmpRightBottomX,tmpRightBottomY,image.get(tmpRightBottomX,tmpRightBottomY))){
      tmpRightBottomX++;
      tmpRightBottomY++;
    }
    b = directionStateCounter.checkRatioAndCalCenterPoint(new int[]{1, 2, 1, 2, 1}, 2);
    if(b){
      // Each axis length covers 7 modules, so their sum is divided by 14. For example, lengths of
      // 70 and 70 px give a 10 px module.
      float moduleSize = (horizontalCounter.getLength() + verticalCounter.getLength())/14.0f;
      // Only the diagonal counter's ratio is tested before building the result; the position comes
      // from the axis centres.
      result = new FinderPattern(lineX,lineY, moduleSize).withCrossCounter(directionStateCounter).withVerticalCounter(verticalCounter).withHorizontalCounter(horizontalCounter);
    }

    return result;
  }
  /**
   * Clamps to [0, maxLimit-1]. For example, -5 becomes 0 and 640 with width 640 becomes 639.
   */
  private int makePointInImage(int point, int maxLimit) {
    if(point<0){
      point =0;
    }
    if(point > maxLimit-1){
      point = maxLimit-1;
    }
    return point;
  }

  /**
   * 依据四个定位点创建透视变换，用于把图片中的码图映射到规整的网格上
   *
   * @param topLeft 定位点
   * @param topRight 定位点
   * @param bottomLeft 定位点
   * @param bottomRight 定位点
   * @param dimension YXCode的尺寸
   * @return 传入定位点所对应的透视变换
   */
  private static PerspectiveTransform createTransform(ResultPoint topLeft,
                                                      ResultPoint topRight,
                                                      ResultPoint bottomLeft,
                                                      ResultPoint bottomRight,
                                                      int dimension) {

    // Finder centres sit 4.5 modules in from the edges, while the bottom-right target is
    // dimension-3.5, one module further out. With dimension 25 the targets are (4.5,4.5),
    // (20.5,4.5), (21.5,21.5) and (4.5,20.5).
    float dimMinusFourPointFive = dimension - 4.5f;
    float dimMinusThreePointFive = dimension - 3.5f;
    return PerspectiveTransform.quadrilateralToQuadrilateral(
        4.5f, 4.5f,
        dimMinusFourPointFive, 4.5f,
        dimMinusThreePointFive, dimMinusThreePointFive,
        4.5f, dimMinusFourPointFive,
          topLeft.getX(), topLeft.getY(),
        topRight.getX(), topRight.getY(),
        bottomRight.getX(), bottomRight.getY(),
        bottomLeft.getX(), bottomLeft.getY());

  }

  private static BitMatrix sampleGrid(BitMatrix image,
                                      PerspectiveTransform transform,
                                      int dimension) throws NotFoundException {

    // The transform maps each of the dimension x dimension module centres to an image pixel.
    GridSampler sampler = GridSampler.getInstance();
    return sampler.sampleGrid(image, dimension, dimension, transform);
  }

  /**
   * 计算YXCode的尺寸：先由定位点中心间距与模块大小估算，
   * 再通过{@link #calDimensionCarefully(FinderPattern, FinderPattern, FinderPattern, int)}精确测量
   *
   * @param topLeft 定位点
   * @param topRight 定位点
   * @param bottomLeft 定位点
   * @param moduleSize 估算的模块大小
   * @return {@link #sampleGrid(BitMatrix, PerspectiveTransform, int)} will use to sample the YXCode
   */
  private int computeDimension(FinderPattern topLeft, FinderPattern topRight, FinderPattern bottomLeft, float moduleSize) throws NotFoundException {
    // Rounding to whole modules absorbs small errors in the centres.
    int tltrCentersDimension = MathUtils.round(ResultPoint.distance(topLeft, topRight) / moduleSize);
    int tlblCentersDimension = MathUtils.round(ResultPoint.distance(topLeft, bottomLeft) / moduleSize);
    // Centres are 4.5 modules from each edge, so 9 is added. For example, 16 and 17 modules give
    // (33/2)+9 = 25, with the integer average truncating.
    int dimension = ((tltrCentersDimension + tlblCentersDimension) / 2) + 9;
    System.out.println("预估dimension："+dimension);
    //精确测量
    try {
      // Any exception from the careful pass, including an unchecked YXReadException, leaves the
      // estimate in place.
      dimension = calDimensionCarefully(topLeft, topRight, bottomLeft,dimension) ;
      System.out.println("实际采用dimension："+dimension);
    } catch (Exception e) {
      System.out.println("精确查找dimension出现问题！");
      e.printStackTrace();
    }
    return dimension;
  }

  /**
   * Measures the grid length twice, along each pair of centre lines, and reconciles both with
   * currentDimension.
   */
  public int calDimensionCarefully(final FinderPattern topLeft,final FinderPattern topRight, final FinderPattern bottomLeft,int currentDimension){

    int dimension1,dimension2;
//左边方向验证
    StateCounter.BaseStateCounter colStateCounter = StateCounter.BaseStateCounter.newInstance(2, false);
    // The first colour change along topLeft→bottomLeft marks the pattern's edge. The midpoint
    // between it and the last scanned pixel must be black.
    BresenhamDraw.loopByBresenhamMethod((int) topLeft.getX(), (int) topLeft.getY(), (int) bottomLeft.getX(), (int) bottomLeft.getY(), colStateCounter, image);
    int centerX1 = (colStateCounter.getChangePoint(0).getX() + colStateCounter.getLastX())/2;
    int centerY1 = (colStateCounter.getChangePoint(0).getY() + colStateCounter.getLastY())/2;
    if(!image.get(centerX1,centerY1)){
      throw new YXReadException(centerX1+" | "+centerY1+" : 为白色不符合要求！");
    }
    //横向验证->求取第四个点的投影点（不一定存在）
    //假设有右下角
    int bottomRightX = (int) (topRight.getX()- topLeft.getX() + bottomLeft.getX());
    int bottomRightY = (int) (bottomLeft.getY()- topLeft.getY() + topRight.getY());
    colStateCounter = StateCounter.BaseStateCounter.newInstance(2, false);
    // bottomRightX/Y complete the parallelogram, so this ray runs from topRight parallel to the
    // left side. For example, TL(100,100), TR(300,110) and BL(90,300) give (290,310).
    BresenhamDraw.loopByBresenhamMethod((int) topRight.getX(), (int) topRight.getY(), bottomRightX, bottomRightY, colStateCounter, image);
    int centerX2 = (colStateCounter.getChangePoint(0).getX() + colStateCounter.getLastX())/2;
    int centerY2 = (colStateCounter.getChangePoint(0).getY() + colStateCounter.getLastY())/2;
    if(!image.get(centerX2,centerY2)){
      throw new YXReadException(centerX2+" | "+centerY2+" : 为白色不符合要求！");
    }
    //现在知道了水平方向的两个中点坐标,求取水平方向的长度
    colStateCounter = StateCounter.BaseStateCounter.newInstance(currentDimension*2, true);
    // The counter gets room for twice the estimate's run count, so no run along the line between
    // the two midpoints is lost.
    BresenhamDraw.loopByBresenhamMethod(centerX1,centerY1, centerX2, centerY2, colStateCounter, image);
    int endBlackIndex = 0;
    // Runs are counted up to the first zero entry, which marks the end of the recorded runs.
    for(int i = 0;i<colStateCounter.getCountSize();i++){
      if(colStateCounter.getStateCountItem(i)==0){
        break;
      }
      endBlackIndex++;
    }

    // If the second-to-last run is over 5/3 of the third-to-last, it is treated as two modules and
    // the count gains one. In int arithmetic, 6 compared with 3*5/3 = 5 counts as over.
    if(colStateCounter.getStateCountItem(endBlackIndex-2)>colStateCounter.getStateCountItem(endBlackIndex-3)*5/3){
      //该分类黑色不足3的只有1和1、3、5这样的末尾的情况
      //总长度就应该是endBlackIndex+1啦
      endBlackIndex++;
    }

    // Four runs belong to the finder patterns and 16 modules lie outside the measured line, so
    // this equals endBlackIndex + 12.
    dimension1 = endBlackIndex-4+16;

//上方向验证
    colStateCounter = StateCounter.BaseStateCounter.newInstance(2, false);
    BresenhamDraw.loopByBresenhamMethod((int) topLeft.getX(), (int) topLeft.getY(), (int) topRight.getX(), (int) topRight.getY(), colStateCounter, image);
    centerX1 = (colStateCounter.getChangePoint(0).getX() + colStateCounter.getLastX())/2;
    centerY1 = (colStateCounter.getChangePoint(0).getY() + colStateCounter.getLastY())/2;
    //假设有右下角
    colStateCounter = StateCounter.BaseStateCounter.newInstance(2, false);
    // Same parallelogram corner as above; here the ray starts at bottomLeft. No black check is
    // made on these midpoints.
    BresenhamDraw.loopByBresenhamMethod((int) bottomLeft.getX(), (int) bottomLeft.getY(), bottomRightX, bottomRightY, colStateCounter, image);
    centerX2 = (colStateCounter.getChangePoint(0).getX() + colStateCounter.getLastX())/2;
    centerY2 = (colStateCounter.getChangePoint(0).getY() + colStateCounter.getLastY())/2;
    //现在知道了竖直方向的两个中点坐标,求取竖直方向的长度
    colStateCounter = StateCounter.BaseStateCounter.newInstance(currentDimension*2, true);
    BresenhamDraw.loopByBresenhamMethod(centerX1,centerY1, centerX2, centerY2, colStateCounter, image);
    endBlackIndex = 0;
    for(int i = 0;i<colStateCounter.getCountSize();i++){
      if(colStateCounter.getStateCountItem(i)==0){
        break;
      }
      endBlackIndex++;
    }
    if(colStateCounter.getStateCountItem(endBlackIndex-2)>colStateCounter.getStateCountItem(endBlackIndex-3)*5/3){
      //该分类黑色不足3的只有1和1、3、5这样的末尾的情况
      //总长度就应该是endBlackIndex+1啦
      endBlackIndex++;
    }
    dimension2 = endBlackIndex-4+16;

    System.out.println(dimension2+" | "+dimension1+" | "+currentDimension);
    // If the two measurements agree, that value is used. Otherwise the one equal to the estimate
    // is used, checking dimension2 first.
    if(dimension1==dimension2){
      return dimension1;
    }else{
      if(dimension2 == currentDimension){
        return dimension2;
      }else if(dimension1 == currentDimension){
        return dimension1;
      }else{
        // When all three differ, the integer mean is used. For example, 25, 27 and 26 give 78/3 =
        // 26.
        System.out.println("两次拟合的dimension不同！分别为："+dimension2+" | "+dimension1+" | "+currentDimension);
        //取平均值
        return (dimension2+dimension1+currentDimension)/3;
      }
    }
  }

  /**
   * <p>Computes an average estimated module size based on estimated derived from the positions
   * of the three finder patterns.</p>
   *
   * @param topLeft detected top-left finder pattern center
   * @param topRight detected top-right finder pattern center
   * @param bottomLeft detected bottom-left finder pattern center
   * @return estimated module size
   */
  protected final float calculateModuleSize(ResultPoint topLeft,
                                            ResultPoint topRight,
                                            ResultPoint bottomLeft) {
    // Take the average
    return (calculateModuleSizeOneWay(topLeft, topRight) + calculateModuleSizeOneWay(topLeft, bottomLeft)) / 2.0f;
  }

  /**
   * <p>Estimates module size based on two finder patterns -- it uses
   * {@link #sizeOfBlackWhiteBlackRunBothWays(int, int, int, int)} to figure the
   * width of each, measuring along the axis between their centers.</p>
   */
  private float calculateModuleSizeOneWay(ResultPoint pattern, ResultPoint otherPattern) {
    float moduleSizeEst1 = sizeOfBlackWhiteBlackRunBothWays((int) pattern.getX(),
        (int) pattern.getY(),
        (int) otherPattern.getX(),
        (int) otherPattern.getY());
    float moduleSizeEst2 = sizeOfBlackWhiteBlackRunBothWays((int) otherPattern.getX(),
        (int) otherPattern.getY(),
        (int) pattern.getX(),
        (int) pattern.getY());
    // If one direction yields NaN, only the other is used, divided by 7 for a single width. If
    // both are NaN, the result is NaN.
    if (Float.isNaN(moduleSizeEst1)) {
      return moduleSizeEst2 / 7.0f;
    }
    if (Float.isNaN(moduleSizeEst2)) {
      return moduleSizeEst1 / 7.0f;
    }
    // Average them, and divide by 7 since we've counted the width of 3 black modules,
    // and 1 white and 1 black module on either side. Ergo, divide sum by 14.
    return (moduleSizeEst1 + moduleSizeEst2) / 14.0f;
  }

  /**
   * Computes the total width of a finder pattern by scanning from the center in the direction
   * of another point (another finder pattern center), and in the opposite direction too.</p>
   */
  private float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {
    //从from向to发射一束线，记录定位点在该方向上的边缘
    StateCounter.BaseStateCounter colStateCounter = StateCounter.BaseStateCounter.newInstance(2, false);
    // The first ray ends where the counter stops on the way towards the other centre, which marks
    // one edge of this pattern.
    BresenhamDraw.loopByBresenhamMethod(fromX, fromY, toX, toY, colStateCounter, image);
    int lastX = colStateCounter.getLastX();
    int lastY = colStateCounter.getLastY();
    //再沿相反方向发射一束线，记录定位点另一侧的边缘

    StateCounter.BaseStateCounter rowStateCounter = StateCounter.BaseStateCounter.newInstance(4, false);
    // The second ray points the opposite way, ending at the reflection of (toX,toY) through the
    // start point, and stops at the image border.
    BresenhamDraw.drawLine(fromX,fromY,fromX*2-toX,fromY*2-toY, new BresenhamDraw.HandleBresenhamPoint() {
      @Override
      public boolean handlePoint(int pointX, int pointY) {
        return pointX >=0 && pointY>=0 && pointX<image.getWidth() && pointY<image.getHeight() && !rowStateCounter.handlePix(pointX,pointY,image.get(pointX,pointY));//遇到需要的index就返回ture不再往下执行
      }
    });

    float distance = MathUtils.distance(lastX, lastY,rowStateCounter.getLastX(),rowStateCounter.getLastY());


    // One is added so that both edge pixels count. For example, edges 69 px apart give 70 px, or 7
    // modules of 10.
    return distance + 1;
  }

  /**
   * 从(fromX,fromY)向(toX,toY)扫描黑-白-黑游程，返回其长度
   *
   * @param fromX 扫描起点x坐标
   * @param fromY 扫描起点y坐标
   * @param toX end 扫描终点x坐标
   * @param toY end 扫描终点y坐标
   * @return 黑-白-黑游程的长度，未找到时返回{@link Float#NaN}
   */
  private float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
    // Mild variant of Bresenham's algorithm
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
    // Swapping axes makes x the major axis, so each step advances x by one and y by at most one.
    if (steep) {//变更坐标轴的意义（向y轴考齐之意，变更后的代码依然是延伸线横竖像素去考虑，不必刻意去反向思考： x=》）
      int temp = fromX;
      fromX = fromY;
      fromY = temp;
      temp = toX;
      toX = toY;
      toY = temp;
    }

    int dx = Math.abs(toX - fromX);
    int dy = Math.abs(toY - fromY);
    // The Bresenham error term starts at -dx/2, so y steps at the halfway points.
    int error = -dx / 2;
    int xstep = fromX < toX ? 1 : -1;
    int ystep = fromY < toY ? 1 : -1;

    // In black pixels, looking for white, first or second time.
    // 从黑色开始
    int state = 0;
    // Loop up until x == toX, but not beyond
    int xLimit = toX + xstep;
    for (int x = fromX, y = fromY; x != xLimit; x += xstep) {
      int realX = steep ? y : x;
      int realY = steep ? x : y;

      // Does current pixel mean we have moved white to black or vice versa?
      // Scanning black in state 0,2 and white in state 1, so if we find the wrong
      // color, advance to next state or end if we are in state 2 already
      if ((state == 1) == image.get(realX, realY)) {
        // The third transition, back to white, ends the black-white-black run.
        if (state == 2) {//这个情况只有在以黑色往白色发散生长，收敛至黑色的情况才成立
          return MathUtils.distance(x, y, fromX, fromY);//距离函数返回的是欧氏距离
        }
        state++;
      }

      error += dy;
      if (error > 0) {
        // y never passes toY, even when rounding error would step it further.
        if (y == toY) {
          break;
        }
        y += ystep;
        error -= dx;
      }
    }

    // Found black-white-black; give the benefit of the doubt that the next pixel outside the image
    // is "white" so this last point at (toX+xStep,toY) is the right ending. This is really a
    // small approximation; (toX+xStep,toY+yStep) might be really correct. Ignore this.
    if (state == 2) {
      return MathUtils.distance(toX + xstep, toY, fromX, fromY);
    }
    // else we didn't find even black-white-black; no estimate is really possible
    return Float.NaN;
  }

  /**
   * <p>Attempts to locate an alignment pattern in a limited region of the image, which is
   * guessed to contain it. This method uses {@link AlignmentPattern}.</p>
   *
   * @param moduleSize 估算的模块大小
   * @param centerX 搜索区域中心的x坐标
   * @param centerY 搜索区域中心的y坐标
   * @param searchframeSize 搜索范围，以模块大小为单位的倍数
   * @return {@link AlignmentPattern} if found
   * @throws NotFoundException 搜索区域过小时抛出
   */
  protected final AlignmentPattern findAlignmentInRegion(float moduleSize,
                                                         int centerX,//目前搜索的中心位置
                                                         int centerY,
                                                         float searchframeSize) throws NotFoundException {
    // The window is searchframeSize modules on each side of the centre, clamped to the image. For
    // example, 4 × 10 px allows up to 80 px across.
    int allowance = (int) (searchframeSize * moduleSize);
    int leftX = Math.max(0, centerX - allowance);//左边框不能小于0
    int rightX = Math.min(image.getWidth() - 1, centerX + allowance);//右边框不能超出图片宽度
    // A window narrower than 3 modules cannot hold the pattern, so the search is not attempted.
    if (rightX - leftX < moduleSize * 3) {
      throw NotFoundException.getNotFoundInstance();
    }
    int topY = Math.max(0, centerY - allowance);//高度同上
    int bottomY = Math.min(image.getHeight() - 1, centerY + allowance);
    if (bottomY - topY < moduleSize * 3) {
      throw NotFoundException.getNotFoundInstance();
    }
    AlignmentPatternFinder alignmentFinder =
        new AlignmentPatternFinder(image, leftX, topY, rightX - leftX, bottomY - topY, moduleSize,
            resultPointCallback);
    return alignmentFinder.find();
  }



}
