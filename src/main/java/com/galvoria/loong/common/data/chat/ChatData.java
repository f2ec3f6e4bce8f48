/*
 * Holds one chat message (its channel, sender, recipient, colours and the sender's player
 * attributes) and draws it as a title line, a wrapped body and a timestamp. Static factories give
 * each kind of message a fixed negative channel code: world -1, guild -3, system -7, private -8,
 * news -9. They fill the fields, take the channel name and colour from Chat, and then call
 * makeContext to lay out the body text as a StringDraw. Only makeContext, and so changeMode, clone
 * and the factories, rebuilds that layout. Plain setters only store their value. drawTitle,
 * drawChat and drawTime paint the parts separately at positions the caller chooses.
 */
package com.galvoria.loong.common.data.chat;

import android.graphics.PointF;

import com.jianwan.tcxjxyb.R;
import com.joygame.loong.graphics.data.Rectangle;
import com.joygame.loong.image.ImageManager;
import com.joygame.loong.stringdraw.StringDraw;
import com.galvoria.loong.LoongActivity;
import com.galvoria.loong.ResolutionHelper;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.common.Utilities;
import com.galvoria.loong.common.data.Chat;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChatData implements Cloneable {
    /**
     * Unscaled pixel widths for wrapping the body. makeContext multiplies them by the horizontal
     * image scale.
     */
    public static final int CHATDATA_SIMPLE_WIDTH = 250;
    public static final int CHATDATA_FULL_WIDTH = 600;
    /**
     * Font drawChat selects before painting the body. The wrapping in makeContext is measured with
     * Utilities.font instead.
     */
    private static Font chatFont = Font.getFontWithSize(20);

    public static final int CHATDATA_SHOWTYPE_SIMPLE = 0;
    public static final int CHATDATA_SHOWTYPE_FULL = 1; // 600宽度
    public static final int CHATDATA_SHOWTYPE_SINGLELINE = 2; // 单行显示

    /**
     * Resolved once, when the class loads, from LoongActivity.instance, so that activity must
     * exist before ChatData is first touched.
     */
    private static final String SYS = LoongActivity.instance.getString(R.string.Chat_sys);
    private static final String PRIVATE = LoongActivity.instance.getString(R.string.Chat_private);
    private static final String SECRET = LoongActivity.instance.getString(R.string.Chat_secretlyTalk);
    private static final String SAY = LoongActivity.instance.getString(R.string.Chat_say);

    /**
     * Decides the wrap width in makeContext; it takes effect only when the layout is rebuilt.
     */
    private int chatShowType = CHATDATA_SHOWTYPE_SIMPLE;

    private int channel;
    private int bgClr; // 背景色
    private int ftClr; // 文字颜色
    private int srcId; // 发送者id
    private String srcName; // 发送者
    private int dstId; // 接受者id
    private String dstName; // 接受者
    private int infoId;
    private byte vipLevel; // vip等级

    private byte sex;
    private byte jobId;
    private int level;
    private String channelName;
    private String chatMsg;
    /**
     * Starts empty rather than null, because system and news factories never set the guild fields.
     */
    private String guildName = ""; // 帮派
    private String guildJob = ""; // 帮派职班
    private boolean isNew = false;
    /**
     * Captured when the object is constructed, as hours:minutes:seconds. clone copies it so a copy
     * keeps the original arrival time.
     */
    private String msgTime = new SimpleDateFormat("HH:mm:ss").format(new Date());

    /**
     * Set from outside and shared, not copied, by clone.
     */
    private Rectangle bound; // 替代选中点击响应的位置
    private StringDraw context;
    /**
     * When set, drawTitle draws imageLanZuan[LanZuanLv] before the name, so LanZuanLv must then be
     * 0 to 8 to index the nine-element array.
     */
    private boolean bolLanZuan;
    private byte LanZuanLv;
    private Image[] imageLanZuan;
    private Image[] imageLanZuan_Hui;

    /**
     * Looks up nine normal and nine "_hui" images by name on every construction, including each
     * clone.
     */
    public ChatData() {
        imageLanZuan = new Image[9];
        for (int i = 0; i < imageLanZuan.length; i++) {
            imageLanZuan[i] = ImageManager.getImage("lan_zuan" + i);
        }
        imageLanZuan_Hui = new Image[9];
        for (int i = 0; i < imageLanZuan_Hui.length; i++) {
            imageLanZuan_Hui[i] = ImageManager.getImage("lan_zuan" + i + "_hui");
        }
    }

    /**
     * Guild message: channel and dstId are both -3, the recipient name mirrors the sender, and
     * infoId equals srcId, so getInfoName returns the sender. A bolLanZuan byte of 0 means false
     * and any other value true. Setting it after makeContext is harmless because the layout does
     * not depend on it.
     */
    public static ChatData createGuildChat(int srcId, String srcName, int level, byte jobId, byte vipLevel,
            byte sex, String guildName, String guildJob, String chatMsg, byte bolLanZuan,
            byte LanZuanLv) {
        ChatData c = new ChatData();

        // 帮派频道
        c.channel = -3;
        c.srcId = srcId;
        c.srcName = srcName;
        c.infoId = srcId;
        c.level = level;
        c.jobId = jobId;
        c.vipLevel = vipLevel;
        c.sex = sex;
        c.guildName = guildName;
        c.guildJob = guildJob;

        c.dstId = -3;
        c.channelName = Chat.getChannelName(c.channel);
        c.dstName = c.srcName;
        c.ftClr = Chat.getChannelColor(c.channel);

        c.chatMsg = chatMsg;
        c.makeContext();

        if (bolLanZuan == 0) {
            c.setBolLanZuan(false);
        } else {
            c.setBolLanZuan(true);
        }
        c.setLanZuanLv(LanZuanLv);
        return c;
    }

    /**
     * News message: srcId is -9, and level, vip, sex and the LanZuan fields stay at their zero
     * defaults. drawTitle therefore shows no icon and, if srcName is non-empty, treats sex 0 as
     * female.
     */
    public static ChatData createNewsChat(String srcName, int dstId, String chatMsg) {
        ChatData c = new ChatData();

        // 新闻频道
        c.channel = -9;
        c.srcId = -9;
        c.dstId = dstId;
        c.srcName = srcName;
        c.channelName = Chat.getChannelName(c.channel);
        c.dstName = c.srcName;
        c.ftClr = Chat.getChannelColor(c.channel);
        c.chatMsg = chatMsg;
        c.makeContext();

        return c;
    }

    /**
     * Private message: unlike the other player factories, infoId and the recipient are passed in
     * separately. getInfoName then returns dstName whenever infoId differs from srcId.
     */
    public static ChatData createPrivateChat(int srcId, String srcName, int dstId, String dstName, int infoId,
            int level, byte jobId, byte vipLevel, byte sex, String guildName, String guildJob,
            String chatMsg, byte bolLanZuan, byte LanZuanLv) {
        ChatData c = new ChatData();

        // 私聊频道
        c.channel = -8;
        c.srcId = srcId;
        c.srcName = srcName;
        c.infoId = infoId;
        c.level = level;
        c.jobId = jobId;
        c.vipLevel = vipLevel;
        c.sex = sex;
        c.guildName = guildName;
        c.guildJob = guildJob;
        c.dstId = dstId;
        c.dstName = dstName;
        c.channelName = Chat.getChannelName(c.channel);
        c.ftClr = Chat.getChannelColor(c.channel);
        c.chatMsg = chatMsg;
        c.makeContext();
        if (bolLanZuan == 0) {
            c.setBolLanZuan(false);
        } else {
            c.setBolLanZuan(true);
        }
        c.setLanZuanLv(LanZuanLv);

        return c;
    }

    /**
     * System message: srcId is -7, and it uses the same zero-default player fields as news.
     */
    public static ChatData createSystemChat(String srcName, int dstId, String chatMsg) {
        ChatData c = new ChatData();

        // 系统频道
        c.channel = -7;
        c.srcId = -7;
        c.dstId = dstId;
        c.srcName = srcName;
        c.channelName = Chat.getChannelName(c.channel);
        c.dstName = c.srcName;
        c.ftClr = Chat.getChannelColor(c.channel);
        c.chatMsg = chatMsg;
        c.makeContext();

        return c;
    }

    /**
     * World message: channel and dstId are both -1, and the recipient name mirrors the sender, as
     * in guild chat.
     */
    public static ChatData createWorldChat(int srcId, String srcName, int level, byte jobId, byte vipLevel,
            byte sex, String guildName, String guildJob, String chatMsg, byte bolLanZuan,
            byte LanZuanLv) {
        ChatData c = new ChatData();

        // 世界频道
        c.channel = -1;
        c.srcId = srcId;
        c.srcName = srcName;
        c.infoId = srcId;
        c.level = level;
        c.jobId = jobId;
        c.vipLevel = vipLevel;
        c.sex = sex;
        c.guildName = guildName;
        c.guildJob = guildJob;
        c.dstId = -1;
        c.channelName = Chat.getChannelName(c.channel);
        c.dstName = c.srcName;
        c.ftClr = Chat.getChannelColor(c.channel);
        c.chatMsg = chatMsg;
        c.makeContext();
        if (bolLanZuan == 0) {
            c.setBolLanZuan(false);
        } else {
            c.setBolLanZuan(true);
        }
        c.setLanZuanLv(LanZuanLv);
        return c;
    }

    /**
     * Chooses the wrap width and limit flag from chatShowType. Simple is 250 with limit on, full
     * is 600 with limit off, and single-line is width -1 with limit on. The result is passed to a
     * new StringDraw with no height limit (-1).
     */
    private void makeContext() {
        boolean limit = true;
        int width = CHATDATA_SIMPLE_WIDTH;
        if (chatShowType == CHATDATA_SHOWTYPE_FULL) {
            width = CHATDATA_FULL_WIDTH;
            limit = false;
        } else if (chatShowType == CHATDATA_SHOWTYPE_SINGLELINE) {
            width = -1;
        }

        PointF s = ResolutionHelper.sharedResolutionHelper().getImageScale();
        // Example: a simple message with an image scale of 1.5 wraps at (int)(250 * 1.5) = 375
        // pixels. At a scale of exactly 1 the width is left untouched.
        if (s.x != 1) {
            width = (int) (width * s.x);
        }
        this.context = new StringDraw(chatMsg, width, -1, Utilities.font, limit);
    }

    /**
     * The way to switch display mode, since setChatShowType alone leaves the old layout in place.
     */
    public void changeMode(int showMode) {
        this.chatShowType = showMode;
        makeContext();
    }

    /**
     * Builds the copy through the constructor, so the images are loaded again. It rebuilds the
     * layout for the copied show type instead of sharing the StringDraw. isNew is not copied, so
     * the copy starts as false.
     */
    @Override
    public ChatData clone() {

        ChatData c = new ChatData();
        c.msgTime = this.msgTime;

        c.channel = channel;
        c.bgClr = bgClr;
        c.ftClr = ftClr;
        c.srcId = srcId;
        c.srcName = srcName;
        c.dstId = dstId;
        c.dstName = dstName;
        c.infoId = infoId;
        c.vipLevel = vipLevel;
        c.sex = sex;
        c.jobId = jobId;
        c.level = level;
        c.channelName = channelName;
        c.chatMsg = chatMsg;

        c.chatShowType = chatShowType;
        c.bound = bound;
        c.guildJob = guildJob;
        c.guildName = guildName;
        c.bolLanZuan = bolLanZuan;
        c.LanZuanLv = LanZuanLv;
        c.makeContext();
        return c;
    }

    /**
     * Paints the prepared layout at x, y in the channel text colour; context must already have
     * been built.
     */
    public void drawChat(Graphics g, int x, int y) {
        g.setFont(chatFont);
        context.draw(g, x, y, ftClr);
    }

    /**
     * x is the right edge of the time text.
     */
    public void drawTime(Graphics g, int x, int y) {
        // Uses Utilities.font and the channel colour, right-aligned so the time ends exactly at x.
        g.setFont(Utilities.font);
        g.setColor(ftClr);
        g.drawString(msgTime, x, y, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Draws "[channel] name(sex) says" left to right, moving x past each piece.
     */
    public void drawTitle(Graphics g, int x, int y) {
        // Each drawn piece advances x by its measured width, so later pieces follow on without
        // overlapping.
        g.setFont(Utilities.font);

        // The "[channel]" tag is skipped when the channel name ends with the private-title string.
        // Otherwise it is drawn and x moves past it plus a 2-pixel gap.
        if (!channelName.endsWith(Utilities.getLocalizeString(R.string.chatDat_privateTitle))) {

            String chStr = Utilities.getLocalizeString(R.string.chat_title_channel, channelName);
            g.setColor(ftClr);
            g.drawString(chStr, x, y, Graphics.TOP | Graphics.LEFT);
            x += g.getFont().stringWidth(chStr) + 2;
        }

        // Private chat splits on who sent it. If the local player is the sender, it shows "you
        // say" followed by the recipient's name. Otherwise it shows the sender's name followed by
        // "says to me".
        if (channel == -8) {
            if (srcId == CommonData.player.id) {

                g.setColor(ftClr);
                g.drawString(Utilities.getLocalizeString(R.string.chatData_yousay), x, y,
                        Graphics.TOP | Graphics.LEFT);
                x += g.getFont().stringWidth(Utilities.getLocalizeString(R.string.chatData_yousay));

                if (bolLanZuan) {
                    g.drawImage(imageLanZuan[LanZuanLv], x, y);
                    x += imageLanZuan[LanZuanLv].getWidth();
                }

                // drawVipLevelForChat returns the width it used. In the Tencent build, x advances
                // by that width plus a scaled 45 pixels, but only for a non-zero vip level. In
                // other builds it always advances by the returned width.
                int w = ImageManager.drawVipLevelForChat(g, vipLevel, x, y);
                if (CommonData.isTencentVersion()) {
                    if (vipLevel != 0) {
                        x += w + ResolutionHelper.sharedResolutionHelper().toScaledPixel(45);
                    }
                } else {
                    x += w;
                }

                g.setColor(Chat.getNameSexColor(sex));
                String dstStr = Utilities.getLocalizeString(R.string.chat_title_channel_name, dstName);

                // Sex 0 appends the female label; every other value appends the male label.
                if (sex == 0) {
                    dstStr += Utilities.getLocalizeString(R.string.ChatData_sex_woman);
                } else {
                    dstStr += Utilities.getLocalizeString(R.string.ChatData_sex_man);
                }
                g.drawString(dstStr, x, y, Graphics.TOP | Graphics.LEFT);
                x += g.getFont().stringWidth(dstStr);
                g.setColor(ftClr);
                // The 2-pixel offset spaces the trailing verb from the name. x is not advanced
                // afterwards because nothing else follows.
                g.drawString(Utilities.getLocalizeString(R.string.chatData_say), x + 2, y,
                        Graphics.TOP | Graphics.LEFT);

            } else {

                if (bolLanZuan) {
                    g.drawImage(imageLanZuan[LanZuanLv], x, y);
                    x += imageLanZuan[LanZuanLv].getWidth();
                }

                int w = ImageManager.drawVipLevelForChat(g, vipLevel, x, y);
                if (CommonData.isTencentVersion()) {
                    if (vipLevel != 0) {
                        x += w + ResolutionHelper.sharedResolutionHelper().toScaledPixel(45);
                    }
                } else {
                    x += w;
                }

                g.setColor(Chat.getNameSexColor(sex));
                String dstStr = Utilities.getLocalizeString(R.string.chat_title_channel_name, srcName);
                if (sex == 0) {
                    dstStr += Utilities.getLocalizeString(R.string.ChatData_sex_woman);
                } else {
                    dstStr += Utilities.getLocalizeString(R.string.ChatData_sex_man);
                }
                g.drawString(dstStr, x, y, Graphics.TOP | Graphics.LEFT);
                x += g.getFont().stringWidth(dstStr);
                g.setColor(ftClr);
                g.drawString(Utilities.getLocalizeString(R.string.chatData_tomesay), x + 2, y,
                        Graphics.TOP | Graphics.LEFT);
            }
        } else if (!srcName.equals("")) {

            if (bolLanZuan) {
                g.drawImage(imageLanZuan[LanZuanLv], x, y);
                x += imageLanZuan[LanZuanLv].getWidth();
            }

            int w = ImageManager.drawVipLevelForChat(g, vipLevel, x, y);
            if (CommonData.isTencentVersion()) {
                if (vipLevel != 0) {
                    x += w + ResolutionHelper.sharedResolutionHelper().toScaledPixel(45);
                }
            } else {
                x += w;
            }

            g.setColor(Chat.getNameSexColor(sex));
            String sendName = Utilities.getLocalizeString(R.string.chat_title_channel_name, srcName);
            if (sex == 0) {
                sendName += Utilities.getLocalizeString(R.string.ChatData_sex_woman);
            } else {
                sendName += Utilities.getLocalizeString(R.string.ChatData_sex_man);
            }
            g.drawString(sendName, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public int getBgClr() {
        return bgClr;
    }

    public boolean getBolLanZuan() {
        return bolLanZuan;
    }

    public Rectangle getBound() {
        return bound;
    }

    public int getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChatMsg() {
        return chatMsg;
    }

    public int getChatShowType() {
        return chatShowType;
    }

    public StringDraw getContext() {
        return context;
    }

    public int getDstId() {
        return dstId;
    }

    public String getDstName() {
        return dstName;
    }

    public int getFtClr() {
        return ftClr;
    }

    public String getGuildJob() {
        return guildJob;
    }

    public String getGuildName() {
        return guildName;
    }

    public int getInfoId() {
        return infoId;
    }

    /**
     * Names the player that infoId refers to. Example: a world chat sets infoId equal to srcId and
     * returns srcName, while a private chat whose infoId is the recipient returns dstName.
     */
    public String getInfoName() {
        return infoId == srcId ? srcName : dstName;
    }

    public byte getJobId() {
        return jobId;
    }

    public byte getLanZuanLv() {
        return LanZuanLv;
    }

    public int getLevel() {
        return level;
    }

    public byte getSex() {
        return sex;
    }

    public int getSrcId() {
        return srcId;
    }

    public String getSrcName() {
        return srcName;
    }

    public byte getVipLevel() {
        return vipLevel;
    }

    /**
     * Changed only through setNew; construction and clone both leave it false.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setBgClr(int bgClr) {
        this.bgClr = bgClr;
    }

    public void setBolLanZuan(boolean bolLanZuan) {
        this.bolLanZuan = bolLanZuan;
    }

    public void setBound(Rectangle bound) {
        this.bound = bound;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Stores the text only. The drawn body keeps the previous text until changeMode or clone
     * rebuilds the layout.
     */
    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    /**
     * Does not rebuild the layout. changeMode stores the type and rebuilds in one step.
     */
    public void setChatShowType(int chatShowType) {
        this.chatShowType = chatShowType;
    }

    /**
     * Replaces the layout directly; the next makeContext call overwrites it.
     */
    public void setContext(StringDraw context) {
        this.context = context;
    }

    public void setDstId(int dstId) {
        this.dstId = dstId;
    }

    public void setDstName(String dstName) {
        this.dstName = dstName;
    }

    public void setFtClr(int ftClr) {
        this.ftClr = ftClr;
    }

    public void setGuildJob(String guildJob) {
        this.guildJob = guildJob;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setJobId(byte jobId) {
        this.jobId = jobId;
    }

    /**
     * Used as an index into the nine LanZuan images, so it must be 0 to 8 whenever the flag is
     * set.
     */
    public void setLanZuanLv(byte lanZuanLv) {
        LanZuanLv = lanZuanLv;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setSex(byte sex) {
        this.sex = sex;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public void setVipLevel(byte vipLevel) {
        this.vipLevel = vipLevel;
    }

}
