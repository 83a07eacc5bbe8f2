/*
 * One Serializable message of the match link, written and read with object streams by
 * TransmitService. TransmitService reads only msgType, to pick the broadcast action; the other
 * fields pass through.
 */
package org.cocos2dx.lua.bluetooth;

import java.io.Serializable;

/**
 * One message of a match between two devices (Bluetooth or Wi-Fi): msgType ("MSG_TYPE_...") says
 * which of the other fields it carries.
 */
public class TransmitBean implements Serializable {

    /**
     * Both devices must agree on this value: a mismatch makes readObject fail, which
     * TransmitService reports as ACTION_CONNECT_BREAK.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Must start with MSG_TYPE_: apart from MOVE and ISDRAW, TransmitService strips that prefix to
     * name the broadcast, e.g. MSG_TYPE_RESULT becomes ACTION_RESULT_TO_GAME; null or a shorter
     * string makes the receiving side throw.
     */
    private String msgType;
    private int playerStatus;
    private int move;
    private int isDraw;
    private int isRegret;
    private int first;
    private int lanComity;
    private String oppoName;
    private int result;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(int playerStatus) {
        this.playerStatus = playerStatus;
    }

    public int getMove() {
        return move;
    }

    public void setMove(int move) {
        this.move = move;
    }

    public int getIsDraw() {
        return isDraw;
    }

    public void setIsDraw(int isDraw) {
        this.isDraw = isDraw;
    }

    public int getIsRegret() {
        return isRegret;
    }

    public void setIsRegret(int isRegret) {
        this.isRegret = isRegret;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getLanComity() {
        return lanComity;
    }

    public void setLanComity(int lanComity) {
        this.lanComity = lanComity;
    }

    public String getOppoName() {
        return oppoName;
    }

    public void setOppoName(String oppoName) {
        this.oppoName = oppoName;
    }

    public int getResult() {
        return result;
    }
}
