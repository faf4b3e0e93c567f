/*
 * Pads a bit list with 0s and then 1s up to a target length, so that the two values end up as even
 * as possible. It also strips that padding again by keeping only a leading prefix. afterBalance
 * builds a new list from the list and length given to newInstance. removeBalanceList is the static
 * inverse used when decoding.
 */
package com.google.zxing.yxcode.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.对不足容量的List进行平衡, 移除对应的平衡list
 * 平衡规则:
 * 用0和1填充对应的list到targetLen的长度, 先在末尾填充0, 再填充1,
 * 使填充后0和1的数量尽量均衡:
 * 1.如果0的数量大于1的数量, 先用1补足差值, 剩余部分平分, 多余的一个用1填充
 * 2.反之, 先用0补足差值, 剩余部分平分, 多余的一个用1填充
 */
public class Balancer {


    private Balancer(List<Integer> bitList, int targetLen) {
        this.bitList = bitList;
        this.targetLen = targetLen;
    }

    private List<Integer> bitList;

    private int targetLen;

    public static Balancer newInstance(List<Integer> bitList , int targetLen){
        return new Balancer(bitList,targetLen);
    }

    /**
     * Returns a new list: a copy of bitList followed by zeroNum 0s and then the rest as 1s.
     * Example: with 5 zeros, 2 ones and targetLen 14, there are 7 bits to fill, diff is 3 and
     * remain is 4. That gives zeroNum 2, so 2 zeros and 5 ones are added, for 7 of each in total.
     */
    public List<Integer> afterBalance(){
        List<Integer> balanceList = new ArrayList<Integer>();

        //表示待填充的数量
        int waitFillNum = targetLen - this.bitList.size();

        //表示0的数量
        int zeroCount = count(bitList,0);
        //表示1的数量
        int oneCount = count(bitList,1);
        //表示写入的0的数量
        int zeroNum;
        if(zeroCount > oneCount){
            //差距为
            int diff = zeroCount - oneCount;
            // When the gap is larger than the space left, every padding bit is a 1. An odd
            // remainder also goes to the 1s, because remain / 2 rounds down.
            if(diff > waitFillNum){
                zeroNum = 0;
            }else{
                //剩下的待平分量
                int remain = waitFillNum - diff;
                zeroNum = remain / 2;
            }
        }else{
            int diff = oneCount - zeroCount;
            if(diff > waitFillNum){
                zeroNum = waitFillNum;
            }else{
                int remain = waitFillNum - diff;
                zeroNum = diff + (remain / 2);
            }
        }
        //写入list
        balanceList.addAll(this.bitList);
        for(int i=0 ; i < zeroNum ; i++){
            balanceList.add(0);
        }
        for(int i=0 ; i < waitFillNum - zeroNum ; i++){
            balanceList.add(1);
        }
        return balanceList;
    }

    private int count(List<Integer> list , int target){
        int count = 0;
        for(Integer num : list){
            count = num == target ? count+1 : count;
        }
        return count;
    }

    public static List<Integer> removeBalanceList(List<Integer> bitList , int loadLen){

        List<Integer> newBitList = new ArrayList<Integer>();

        // Keeps bits 0 to loadLen-1. A loadLen beyond the list size makes get throw
        // IndexOutOfBoundsException.
        for(int i=0 ; i < loadLen; i++){
            newBitList.add(bitList.get(i));
        }

        return  newBitList;
    }


}
