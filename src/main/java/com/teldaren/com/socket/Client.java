/*
 * Keeps one TCP connection to the chat server, frames and XOR-scrambles outgoing packets, and
 * reads incoming ones on a background thread. Each packet is an 8-byte header of four big-endian
 * unsigned shorts (total size, command type, sequence, result code) followed by the payload, and
 * everything after the size field is XORed with Key. connect opens the socket, starts listen and
 * then asks ImManager to log in. sendMessage writes packets and counts unanswered heartbeats,
 * while sendIMMsgByEvent turns each received packet into a sticky EventBus event or a direct
 * action. keepAliveCount and the static isConnected flag are shared between the writing threads
 * and the listen thread.
 */
package com.teldaren.com.socket;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.socket.bean.IMMsgBean;
import com.teldaren.com.socket.bean.IMMsgBean1006;
import com.teldaren.com.socket.bean.IMMsgBean1007;
import com.teldaren.com.socket.bean.IMMsgBean1014;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.call.signaling.SignalingManager;
import com.teldaren.com.ui.dialog.OfficialHintDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import pbroom.Room;

public class Client {
    // 加密秘钥，需要同服务器端保持一致
    public static final byte[] Key = {'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R',};
    // 最小包长度
    public static final int MIN_PKG_SIZE = 8;

    /**
     * Read once when the Client is built, so a later change to the configured address needs a new
     * instance.
     */
    private String ipAddress = UserConfig.getInstance().getTcpUrl();
    private int port = 56789;

    /**
     * Static, so every Client instance shares it. isConnected() also checks the socket itself, so
     * this flag only adds the failures that the socket state does not show.
     */
    private static boolean isConnected = false;
    private Socket socket;
    private OutputStream out;
    private InputStream in;
    /**
     * Counts heartbeats sent since the server last confirmed the login. It is reset by a
     * successful Login reply or by a KeepAlive reply whose isLogin is true.
     */
    private int keepAliveCount = 0;
    /**
     * Sequence number of the last packet sent. sendMessage advances it before use, so the first
     * packet carries 2.
     */
    private int seq = 1;
    private Context ctx;
    private Thread mListenThread;
    public static final String action = "RoomImAction";//推送接收普通房间
    public static final String liveaction = "LiveAction";
    public static final String messageaction = "MessageAction";//消息推送
    public static final String messagechataction = "MessagechatAction";//私聊消息推送
    public static final String loginaction = "LoginAction";
    private boolean isInRoom;
    private Intent intent;

	public Client(Context context) {
        this.ctx = context;
    }
    
    /**
     * 解密字节流
     */
    public byte[] decrypt(byte[] src, int n) {
        // Starts at byte 2, so the size field stays readable before decryption; listen needs it to
        // find packet borders. XOR with the same key is its own inverse, so this method and
        // encrypt perform the same operation. The key index restarts at 0 for byte 2 of every
        // packet.
        int jIndex = 0;
        for(int i = 2; i < n; i++) {
            src[i] = (byte)(src[i] ^ (Key[jIndex]));
            jIndex++;
            if (jIndex == Key.length) {
                jIndex = 0;
            }

        }
        return src;
    }
    
    /**
     * 加密字节流
     */
    public byte[] encrypt(byte[] src, int n) {
        int jIndex = 0;
        for(int i = 2; i < n; i++) {
            src[i] = (byte)(src[i] ^ (Key[jIndex]));
            jIndex++;
            if (jIndex == Key.length) {
                jIndex = 0;
            }
        }
        return src;
    }
    
    /**
     * 将无符号短整数写成2个字节（高位在前）
     */
    public static void ushortToBytes(int value, byte[] bytes, int start) {
        // Big-endian: 1000 (0x03E8) becomes 0x03 then 0xE8. Only the low 16 bits are kept, so
        // values above 65535 wrap.
        bytes[start + 1] = (byte)(value & 0xFF);
        bytes[start] = (byte)((value >> 8) & 0xFF);
    }
    
    /**
     * 从字节流中截取2个字节组成一个无符号短整数
     */
    public static int bytesToUshort(byte[] bytes, int start) {
        int ret = 0;
        // The 0xFF masks stop sign extension: byte 0xE8 is -24 in Java and would otherwise set the
        // high bits.
        ret = ((bytes[start + 1]) & 0xFF);
        ret |= ((bytes[start]) & 0xFF) << 8;
        return ret;
    }
    
    public boolean sendMessage(int type,int ret, byte[] message) {

        // Wraps from 65535 back to 1, so every value fits the two-byte field.
        if (seq < 65535) {
            seq++;
        } else {
            seq = 1;
        }
        // The payload may be at most 65527 bytes for the total to fit the size field. Example: a
        // 10-byte payload gives size 18, written as 0x00 0x12.
        int size = MIN_PKG_SIZE + message.length;
        byte[] dst = new byte[size];
        ushortToBytes(size, dst, 0);
        ushortToBytes(type, dst, 2);
        ushortToBytes(seq, dst, 4);
        ushortToBytes(ret, dst, 6);
        System.arraycopy(message, 0, dst, MIN_PKG_SIZE, message.length);
        // Encrypts in place after the header is written, covering header bytes 2 to 7 and the
        // payload.
        encrypt(dst, size);

        try {
            out.write(dst);
            out.flush();
            if(socket == null ){
                isConnected = false;
            }
            if(type == 1007){
                // The check comes before the increment. Counts 0, 1 and 2 pass, so the fourth
                // heartbeat in a row without a confirming reply reports the connection as lost,
                // and that heartbeat is still sent.
                if(keepAliveCount > 2) {
                    ImManager.getInstance().onConnect(false);
                }
                keepAliveCount++;
            }
            return true;
        } catch (IOException e) {
            Log.i("isconnect", "网络错误");
            isConnected = false;
            ImManager.getInstance().onConnect(false);
            ImManager.getInstance().cancelHeartbeat();
            return false;
        } catch (Exception e){
            Log.i("isconnect", "连接失败");
            e.printStackTrace();
            ImManager.getInstance().onConnect(false);
            ImManager.getInstance().cancelHeartbeat();
            isConnected = false;
            socket = null;
            return false;
        }
    }

    /**
     * Synchronized so that two callers cannot build sockets at the same time. It blocks for up to
     * 10 seconds on the connect, and Android forbids network calls on the main thread, so it must
     * run elsewhere.
     */
    public synchronized void connect() {
        // a second network-available callback keeps the socket that is already logging in, and
        // stops the connect timeout that was started again for it
        if (isConnected()) {
            ImManager.getInstance().onConnect(true);
            return;
        }
        try {
            Log.i("isconnect", "正在连接");
            if(socket == null){
                socket = new Socket();
            }else {

                // Any previous socket is closed and replaced, because a Socket that is closed or
                // already connected cannot be connected again.
                socket.close();
                socket = new Socket();
            }
            InetSocketAddress remoteAddr = new InetSocketAddress(ipAddress, port);
            socket.connect(remoteAddr, 10 * 1000);

            if(!socket.isClosed() && socket.isConnected()) {
                isConnected = true;
            }

            out = socket.getOutputStream();
            in = socket.getInputStream();

            // The reader starts before login is sent, so the login reply cannot be missed.
            listen();
            ImManager.getInstance().onConnect(isConnected);
            ImManager.getInstance().login();
        }catch (UnknownHostException e) {
            // This path keeps the socket object but drops the streams, while the other two paths
            // drop the socket instead. All three report the failure and stop heartbeats.
            isConnected = false;
            out = null;
            in = null;
            Log.i("isconnect", "未知地址");
            ImManager.getInstance().onConnect(false);
            ImManager.getInstance().cancelHeartbeat();
        }catch (IOException e) {
            isConnected = false;
            socket = null;
            Log.i("isconnect", "连接错误");
            ImManager.getInstance().onConnect(false);
            ImManager.getInstance().cancelHeartbeat();
        }catch (Exception e) {
            e.printStackTrace();
            isConnected = false;
            socket = null;
            Log.i("isconnect", "未知错误");
            ImManager.getInstance().onConnect(false);
            ImManager.getInstance().cancelHeartbeat();
        }
    }

    public boolean isConnected() {
        if(socket == null) {
            return false;
        }else {
            return !socket.isClosed() && socket.isConnected() && isConnected;
        }

    }
    
    /**
     * Only one listener runs. If the previous thread is still alive, it picks up the in field,
     * which connect has pointed at the new stream, on its next pass.
     */
    private void listen() {
        if(mListenThread != null && mListenThread.isAlive()) {
            return;
        }
        mListenThread = new Thread() {
        @Override
        public void run() {
            int pos = 0;
            int size = 0;
            int typeId = 0;
            int dataSize = 0;
            int seq = 0;
            int retCode = 0;
            // recvMsg holds bytes not yet parsed, up to one maximum-size packet. tmpMsg receives
            // each read of at most 4096 bytes.
            byte[] recvMsg = new byte[65535];
            byte[] tmpMsg = new byte[4096];
            while (true){
                Log.i("dudu", "监听循环开始了");
            try {
                if(in != null){
                    int len = in.read(tmpMsg);
                    Log.i("dudu", "有新内容读取到长度" + len);
                    if (len > 0) {
                        System.arraycopy(tmpMsg, 0, recvMsg, pos, len);
                        pos += len;
                        // Nothing is parsed until a full header is present. A packet split over
                        // several reads builds up in recvMsg, tracked by pos.
                        if ( pos >= MIN_PKG_SIZE) {
                            while (true) {// 解决一次收到多条消息问题
                                size = bytesToUshort(recvMsg, 0);
                                // Example: one read brings a 20-byte packet and a 30-byte packet,
                                // so pos is 50. The first is dispatched, pos drops to 30 and the
                                // rest slides to the front, then the second is handled the same
                                // way. A partial packet stays buffered until later reads complete
                                // it.
                                if(pos >= size) { // 长度足够，接收到了完整的消息内容
                                    // Decrypts in place only this packet's bytes, so the packets
                                    // behind it stay encrypted until their own turn.
                                    decrypt(recvMsg, size);
                                    typeId = bytesToUshort(recvMsg, 2);
                                    seq = bytesToUshort(recvMsg, 4);
                                    retCode = bytesToUshort(recvMsg, 6);

                                    dataSize = size - MIN_PKG_SIZE;
                                    byte[] data = new byte[dataSize];
                                    System.arraycopy(recvMsg, 8, data, 0, dataSize);

                                    LogUtils.logd("cmd = "+typeId + "--ret="+retCode);
                                    // Runs on this thread. A parse failure thrown here reaches the
                                    // outer catch and ends the loop.
                                    sendIMMsgByEvent(typeId, seq, retCode, data);

                                    // 除去一条消息的内容
                                    pos -= size;
                                    System.arraycopy(recvMsg, size, recvMsg, 0, pos);
                                    continue;
                                }

                                break;
                            }
                        }

                    }else{

                        // A read of -1 means the server closed the stream. The thread ends, and a
                        // new one starts on the next connect.
                        break;
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }
    };

    mListenThread.start();

    }

    /**
     * Runs on the listen thread. USER_LOGIN_EXPIRE in the result field takes precedence over any
     * command and goes to BusinessErrorCode, with no event posted. Sticky posts keep the last
     * event of each bean class, so a subscriber registered later still receives it.
     */
    private void sendIMMsgByEvent(int cmdcode, int seq, int ret, byte[] data) throws InvalidProtocolBufferException {
        if(ret == SocketConfig.USER_LOGIN_EXPIRE){
            BusinessErrorCode.dispatchErrorCode(MyActivityManager.getInstance().currentActivity(),ret,null);
            return;
        }
        switch (cmdcode) {
            case SocketConfig.Login:
                // Only a successful login resets the heartbeat count and starts heartbeats. Failed
                // logins are still posted, so subscribers see the result code.
                if(ret == 0) {
                    keepAliveCount = 0;
                    ImManager.getInstance().heartBeat();
                }
                IMMsgBean loginMsgBean = new IMMsgBean(data, cmdcode, ret);
                EventBus.getDefault().postSticky(loginMsgBean);
                break;
            case SocketConfig.ExitRoom:
                //离开房间
                if(ApplicationBase.getCollapesRoomid()>0){
                    // Sent only when ApplicationBase.getCollapesRoomid() is above 0, and before
                    // the event is posted.
                    Intent intent1 = new Intent("exitRoomAction");
                    ctx.sendBroadcast(intent1);
                }
                IMMsgBean1006 aboutMsgBean = new IMMsgBean1006(data, cmdcode, ret);
                EventBus.getDefault().postSticky(aboutMsgBean);
                break;

            case SocketConfig.KeepAlive:
                // A malformed ack throws InvalidProtocolBufferException, which ends the listen
                // thread.
                boolean isLogin = Room.KeepaliveAck.parseFrom(data).getIsLogin();
                if(isLogin){
                    keepAliveCount =0;
                }
                IMMsgBean1007 messageBean = new IMMsgBean1007(data, cmdcode, ret);
                EventBus.getDefault().postSticky(messageBean);
                break;
            // Signaling packets go straight to SignalingManager and produce no event.
            case SocketConfig.Agora:
                 SignalingManager.getInstance().handleMessage(data);
                 break;
            case SocketConfig.EnterRoom:
                // 进入房间
                IMMsgBean1014 roomEnterMsgBean = new IMMsgBean1014(data, cmdcode, ret);
                EventBus.getDefault().postSticky(roomEnterMsgBean);
                break;
            case SocketConfig.Block:  // 被封禁
                // Shows the block reason over the current activity. Any failure, including a parse
                // error or no current activity, is swallowed here, so the listen loop keeps
                // running.
                try {
                    Room.BlockAck blockAck = Room.BlockAck.parseFrom(data);
                    OfficialHintDialog dialog = new OfficialHintDialog();
                    dialog.setHintText(blockAck.getReason());
                    dialog.setHintTitle(ApplicationBase.getContext().getString(R.string.live_chat_block_accout_me_text));
                    dialog.setIsOfficiaMsg(true);
                    dialog.show(MyActivityManager.getInstance().currentActivity()
                            .getSupportFragmentManager(), "OfficialHintDialog");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            default:
                IMMsgBean otherMsgBean = new IMMsgBean(data, cmdcode, ret);
                EventBus.getDefault().postSticky(otherMsgBean);
                break;
        }
    }

    /**
     * Closing the socket ends the listen thread's read with either end of stream or an exception,
     * and either one stops its loop. The isConnected flag is not cleared, but isConnected()
     * reports false once the socket is closed.
     */
    public void disconnect() {
        if (this.socket != null) {
            try {
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
            } catch (IOException e) {
                Log.i("dudu", "断开连接错误");
            }
        }
    }

    public void inroom(boolean b) {
        this.isInRoom = b;
    }

    public boolean isInroom() {
        return isInRoom;
    }


}
