/*
 * Models one chat message: its kind, direction, sender and target, text or media body, local and
 * server ids and times, and a send status. createTxtSendMessage, createImageSendMessage and
 * createVoiceSendMessage each build an outgoing message through the constructor, which assigns a
 * random local id and the CREATE status. Later calls to setStatus move the message through its
 * states and report SUCCESS, FAIL or INPROGRESS to an attached MCCallBack. getType prefers the
 * string type field when it holds a known code and otherwise falls back to the enum kind.
 */
package com.alvirex.model.im;

import java.io.Serializable;
import java.util.UUID;

public class MCMessage implements Serializable {


    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    /**
     * Left null unless set; neither the factories nor the constructor assign a chat type.
     */
    public ChatType chatType;


    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    /**
     * The message type
     */
    public enum Type {
        /**
         * 文本
         */
        TXT,
        /**
         * 图片
         */
        IMAGE,
        /**
         * 视频
         */
        VIDEO,
        /**
         * 地址位置
         */
        LOCATION,
        /**
         * 语音
         */
        VOICE,
        /**
         * 文件
         */
        FILE,
        /**
         * 消息
         */
        CMD,
        /**
         * 学习中
         */
        STUDY,
        /**
         * 禁言
         */
        SILENT,
        /**
         * 加入
         */
        JOIN,
        REVOKE,
        DURATION,
        /**
         * 正常结束
         */
        CLOSE,
        /**
         * 打赏
         */
        REWARD,
        /**
         * 问题
         */
        PROBLEM
    }

    public enum Direct {
        /**
         * 发送
         */
        SEND,
        /**
         * 接收
         */
        RECEIVE
    }

    /**
     * Null until set; the text, image and voice factories set it to SEND, and direct() returns it.
     */
    public Direct direct;

    public enum Status {
        /**
         * 消息发送成功
         */
        SUCCESS,
        /**
         * 消息发送失败
         */
        FAIL,

        /**
         * 消息发送中
         */
        INPROGRESS,
        /**
         * 消息已创建
         */
        CREATE
    }

    /**
     * 消息内容
     */
    public String body;
    /**
     * 发送用户ID
     */
    public String from;
    /**
     * 本地ID
     */
    public String localId;
    /**
     * 本地消息附件图片地址
     */
    public String localurl;
    /**
     * 静音状态
     */
    public int silent;
    /**
     * 课堂ID
     */
    public String roomId;

    /**
     * 消息类型
     */
    public String type;
    /**
     * 远程消息ID
     */
    public String msgId;
    /**
     * 目标
     */
    public String to;
    /**
     * 本地消息时间m
     */
    public long localTime;
    /**
     * 服务器消息时间m
     */
    public long msgTime;
    /**
     * 消息状态
     */
    public Status status;

    /**
     * Holds the duration as text; it is read and written through getDuration and setDuration
     * rather than accessors named after it.
     */
    public String length;
    /**
     * 消息高度
     */
    public String height;
    /**
     * 消息宽度
     */
    public String width;

    /**
     * Five independent flags, all false on construction; no method here sets one from another, so
     * isAck and acked in particular can differ.
     */
    public boolean isAck;
    public boolean listened;
    public boolean acked;
    public boolean delivered;
    public boolean unread;

    /**
     * 闯关课id
     */
    public String problemId;
    public int untreated;

    /**
     * 用户ID
     */
    public String userId;

    public String userName;

    /**
     * Enum kind set by the constructor or setType; getType returns it only when the string type
     * field holds none of the codes it recognizes.
     */
    public Type msgType;

    public static MCMessage createReceiveMessage(Type type) {
        return null;
    }

    /**
     * Stores the text in body, the session id in to and the SEND direction; status is already
     * CREATE from the constructor.
     */
    public static MCMessage createTxtSendMessage(String mText, String mSessionID) {
        MCMessage mcMessage = new MCMessage(Type.TXT);
        mcMessage.setTo(mSessionID);
        mcMessage.setTxt(mText);
        mcMessage.setDirect(Direct.SEND);
        return mcMessage;
    }

    /**
     * The image path goes into localurl, not body, so getUrl on the new message returns null until
     * setUrl is called.
     */
    public static MCMessage createImageSendMessage(String mSessionID, String imagePath) {
        MCMessage mcMessage = new MCMessage(Type.IMAGE);
        mcMessage.setTo(mSessionID);
        mcMessage.setLocalurl(imagePath);
        mcMessage.setDirect(Direct.SEND);
        return mcMessage;
    }


    public static MCMessage createLocationSendMessage(double latitude, double longitude, String title, String s) {

        return null;
    }

    public static MCMessage createVideoSendMessage(String filePath, int duration, String s) {
        return null;
    }


    /**
     * The int length becomes the duration string by concatenation, e.g. 12 gives "12"; audioLength
     * stays 0 because this factory does not set it.
     */
    public static MCMessage createVoiceSendMessage(String filePath, String mSessionID, int length) {
        MCMessage mcMessage = new MCMessage(Type.VOICE);
        mcMessage.setTo(mSessionID);
        mcMessage.setLocalurl(filePath);
        mcMessage.setDuration(length + "");
        mcMessage.setDirect(Direct.SEND);
        return mcMessage;
    }


    public static MCMessage createFileSendMessage(String filePath, String string) {
        return null;
    }

    /**
     * setStatus runs while messageStatusCallBack is still null, so creating a message never
     * triggers a callback.
     */
    public MCMessage(Type type) {
        this.msgType = type;
        // A random UUID with its hyphens removed gives 32 hexadecimal characters, which getMsgId
        // returns until a server msgId is set.
        this.localId = UUID.randomUUID().toString().replaceAll("-", "");
        setStatus(Status.CREATE);

    }

    public static MCMessage createSendMessage(Type type) {
        return null;
    }

    public Direct direct() {
        return direct;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public int audioLength;

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public int code;

    public String getFrom() {
        return from;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDuration() {
        return length;
    }

    public String getLocalId() {
        return localId;
    }

    public long getLocalTime() {
        return localTime;
    }

    public String getLocalurl() {
        return localurl;
    }

    public MCCallBack getMessageStatusCallBack() {
        return messageStatusCallBack;
    }

    /**
     * Serializing the message includes this field, so an attached callback must itself be
     * serializable or the write throws NotSerializableException. It must be attached before
     * setStatus for that change to be reported.
     */
    public MCCallBack messageStatusCallBack;

    public String getHeight() {
        return height;
    }

    /**
     * Falls back to the local id while no server id is set, so the value can change once setMsgId
     * is called; an empty string counts as set.
     */
    public String getMsgId() {
        if (msgId == null) {
            return localId;
        } else {
            return msgId;
        }
    }

    public long getMsgTime() {
        return msgTime;
    }


    public String getProblemId() {
        return problemId;
    }

    /**
     * True only for the exact, case-sensitive text answer; null or any other value, such as
     * Answer, gives false.
     */
    public boolean getProblemType() {
        if (problemType != null && problemType.equals("answer")) {
            return true;
        }
        return false;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSilent() {
        return silent;
    }

    public Status getStatus() {
        return status;
    }

    public String getTo() {
        return to;
    }

    public String getTotal() {
        return total;
    }

    /**
     * The text and URL accessors share body with getBody and setBody, so setting through any one
     * of them overwrites the others.
     */
    public String getTxt() {
        return getBody();
    }

    public String problemType;
    public String total;

    public String getUrl() {
        return getBody();
    }


    /**
     * Checks the string type first: for example type "img" returns IMAGE even if msgType is TXT,
     * and "audio" maps to VOICE. Any other string, including null, returns msgType.
     */
    public Type getType() {
        if ("txt".equals(type)) {
            return Type.TXT;
        } else if ("img".equals(type)) {
            return Type.IMAGE;
        } else if ("audio".equals(type)) {
            return Type.VOICE;
        }else if ("reward".equals(type)) {
            return Type.REWARD;
        }
        return msgType;
    }

    public int getUntreated() {
        return untreated;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWidth() {
        return width;
    }

    public boolean isAck() {
        return isAck;
    }

    public boolean isAcked() {
        return acked;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public boolean isListened() {
        return listened;
    }

    public boolean isUnread() {
        return unread;
    }

    public int progress;

    public int progress() {
        return progress;
    }

    public void setAck(boolean ack) {
        isAck = ack;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setDirect(Direct direct) {
        this.direct = direct;
    }

    public void setDuration(String length) {
        this.length = length;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setLocalurl(String localurl) {
        this.localurl = localurl;
    }

    public void setMessageStatusCallBack(MCCallBack messageStatusCallBack) {
        this.messageStatusCallBack = messageStatusCallBack;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }

    /**
     * The field is assigned before notifying, so a callback that reads getStatus sees the new
     * value. CREATE notifies nothing; FAIL and INPROGRESS pass a fixed 0 and null rather than real
     * error or progress data.
     */
    public void setStatus(Status status) {
        this.status = status;
        if (null != messageStatusCallBack) {
            if (status == Status.SUCCESS) {
                messageStatusCallBack.onSuccess();
            } else if (status == Status.FAIL) {
                messageStatusCallBack.onError(0, null);
            } else if (status == Status.INPROGRESS) {
                messageStatusCallBack.onProgress(0, null);
            }
        }
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTxt(String body) {
        this.body = body;
    }

    /**
     * Sets only the enum; the string type field keeps its value and, if it holds a recognized
     * code, still wins in getType.
     */
    public void setType(Type type) {
        this.msgType = type;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setUntreated(int untreated) {
        this.untreated = untreated;
    }

    public void setUrl(String body) {
        this.body = body;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Returns the same value as getStatus under a second name.
     */
    public Status status() {

        return status;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }

    /**
     * Receives setStatus changes: onSuccess for SUCCESS, onError for FAIL, onProgress for
     * INPROGRESS. The calls happen synchronously on the thread that calls setStatus.
     */
    public interface MCCallBack {

        public void onSuccess();

        public void onError(int code, String message);

        public void onProgress(int progress, String status);
    }

    /**
     * Arbitrary attached object; like the callback it is serialized with the message, so it must
     * be serializable or null when the message is written.
     */
    public Object userData;


}
