/*
 * Scrambles and restores the order of a bit list using permutation tables read from a text file or
 * a bundled resource. Each table gives a target index for every index from 1 to max-1. disruptList
 * walks the tables forward and swaps each position with its target. orderList replays the same
 * swaps in exactly reverse order, which undoes them because each swap is its own inverse. The
 * tables are read once per instance and shared by both directions, and the class also holds
 * balance-padding helpers and a generator for new random table files.
 */
package com.google.zxing.yxcode.core.util;

import org.apache.commons.lang3.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Mixer {
    private String path = "";
    /**
     * Length of each order table, covering indexes 0 to max-1, so lists of up to this many bits
     * can be mixed.
     */
    private int max=30000;

    public Mixer(String path) {
        this.path = path;
        // A non-blank path that does not exist gets a freshly generated random file. Because the
        // tables are random, bits can only be restored with the same file they were mixed with.
        if (StringUtils.isNotBlank(this.path)) {
            if (!new File(this.path).exists()) {
                genMixFile(this.path);
            }
        }
    }

    public Mixer() {
        this("");
    }

    //存放读取的order文件
    private final List<List<Integer>> orderList = new LinkedList<List<Integer>>();

    /**
     * 混排List
     */
    public List<Integer> disruptList(List<Integer> list) {
        try {
            this.readOrderList();
            for (List<Integer> orderMap : orderList) {
                for (int i = 0; i < list.size(); i++) {
                    // Example with one table [0, 0, 1] and list [a, b, c]: i=1 swaps 1 and 0,
                    // giving [b, a, c], then i=2 swaps 2 and 1, giving [b, c, a]. Lists longer
                    // than a table make get throw, and that exception is wrapped below.
                    int targetIndex = orderMap.get(i);
                    Collections.swap(list, i, targetIndex);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("混排list失败!", e);
        }
    }

    public List<Integer> orderList(List<Integer> disruptList) {
        try {
            this.readOrderList();
            for (int i = orderList.size() - 1; i >= 0; i--) {
                List<Integer> orderMap = orderList.get(i);
                for (int j = disruptList.size() - 1; j >= 0; j--) {
                    // Reversing the example: j=2 swaps 1 and 2 back to [b, a, c], j=1 swaps 0 and
                    // 1 back to [a, b, c], and j=0 leaves index 0 in place.
                    Collections.swap(disruptList, orderMap.get(j), j);
                }
            }
            return disruptList;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("恢复list排序失败!", e);
        }
    }

    public  List<Integer> removeBalanceBits(List<Integer> bitList) {
        //去掉平衡位和元数据位
        int balanceStartPos = YXCoderUtil.getLenInfo(bitList) * 8 + YXCoderUtil.getMetaLen();
        // subList returns a view, so changes to the result write through to bitList.
        List<Integer> rawBits = bitList.subList(0, balanceStartPos);
        return rawBits;
    }



    /**
     * 获得平衡list, 对targetLen长度的list进行平衡位填充
     * @param bitList
     * @param targetLen
     * @return
     */
    public  List<Integer> addBalanceBits(List<Integer> bitList, int targetLen) {
        // Uses the same balancing rule as Balancer.afterBalance, but appends the padding to
        // bitList itself. A list already longer than targetLen is rejected.
        if (bitList.size() > targetLen) {
            throw new RuntimeException("需要mix的list数量大于target" + bitList.size() + " | " + targetLen);
        }
        //表示待填充的数量
        int waitFillNum = targetLen - bitList.size();
        //表示0的数量
        int zeroCount = count(bitList, 0);
        //表示1的数量
        int oneCount = count(bitList, 1);
        //表示写入的0的数量
        int zeroNum;
        if (zeroCount > oneCount) {
            //差距为
            int diff = zeroCount - oneCount;
            if (diff > waitFillNum) {
                zeroNum = 0;
            } else {
                //剩下的待平分量
                int remain = waitFillNum - diff;
                zeroNum = remain / 2;
            }
        } else {
            int diff = oneCount - zeroCount;
            if (diff > waitFillNum) {
                zeroNum = waitFillNum;
            } else {
                int remain = waitFillNum - diff;
                zeroNum = diff + (remain / 2);
            }
        }
        int oneNum = waitFillNum - zeroNum;
        System.out.println("zeroCount:" + zeroCount + " | oneCount:" + oneCount + " | zeroNum:" + zeroNum + " | oneNum:" + oneNum + " | target:" + targetLen);
        //写入list
        for (int i = 0; i < zeroNum; i++) {
            bitList.add(0);
        }
        for (int i = 0; i < waitFillNum - zeroNum; i++) {
            bitList.add(1);
        }
        return bitList;
    }

    /**
     * 在list中获取target的数量
     *
     * @param list
     * @param target
     * @return
     */
    private  int count(List<Integer> list, int target) {
        int count = 0;
        for (Integer num : list) {
            count = num == target ? count + 1 : count;
        }
        return count;
    }


    /**
     * 生成混淆的文件
     *
     * @param filePath
     */
    public static void genMixFile(String filePath) {
        try {
            File file = new File(filePath);

            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileWriter writer = new FileWriter(file);
            // Writes two tables of 29999 lines each. The 30000 bound matches max, so readOrderList
            // completes each table.
            for (int t = 0; t < 2; t++) {
                for (int i = 1; i < 30000; i++) {
                    // Each target is drawn from 0 to i-1, so it always points to an earlier index.
                    // Index 0 has no line and stays fixed.
                    int mix = new Random().nextInt(i);
                    writer.write(i + " " + mix + System.getProperty("line.separator"));
                }
            }
            writer.close();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("生成MixFile失败!" + e.getMessage(), e);
        }
    }


    public static void readMixFile(String filePath) {
        try {
            File mixFile = new File(filePath);

            BufferedReader bufferedReader = new BufferedReader(new FileReader(mixFile));

            String tempStr;

            while ((tempStr = bufferedReader.readLine()) != null) {
                // Prints every line of the file to standard output.
                System.out.println(tempStr);
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("读取mixFile失败", e);
        }
    }


    /**
     * 读取数据, 将数据读取转换为index=>target形式的list存储
     */
    public void readOrderList() throws IOException {

        // Reads only while the table list is empty, so the first successful read is reused
        // afterwards. The check is made under the lock, so a second thread waits for the whole
        // table list instead of reading the file again or using a part of it.
        synchronized (orderList) {
            if (orderList.isEmpty()) {
                //读取文件
                BufferedReader bufferedReader = null;

                if (StringUtils.isBlank(this.path)) {
                    // A blank path reads the bundled data.data resource from the class path.
                    bufferedReader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/com/google/zxing/yxcode/data.data")));
                } else {
                    bufferedReader = new BufferedReader(new FileReader(new File(this.path)));
                }
                String tempStr = "";
                List<Integer> orderMap = null;
                try {
                    while ((tempStr = bufferedReader.readLine()) != null) {

                        if (tempStr.contains("*")) {
                            continue;
                        }

                        String[] pair = tempStr.split(" ");
                        int pairSrc = Integer.parseInt(pair[0]);
                        int pairTarget = Integer.parseInt(pair[1]);

                        //初始化
                        if (pairSrc == 1) {
                            orderMap = new ArrayList<Integer>(max - 1);
                            orderMap.add(0);
                        }
                        // Targets are stored by line order, not by the first number on the line. A
                        // table's lines must therefore run 1, 2, ..., max-1 without gaps.
                        orderMap.add(pairTarget);

                        // A table joins the list only when its line for max-1 is read, so a table
                        // cut short at the end of the file is dropped.
                        if (pairSrc == max - 1) {
                            orderList.add(orderMap);
                        }
                    }
                } finally {
                    bufferedReader.close();
                }
            }
        }

    }

}
