/*
 * Renders a consult conversation as a two-type list: sent rows with send-status icons and resend,
 * and received rows, each showing either text or a picture. getView picks a holder from the
 * message's send-or-receive value, then binds the avatar, the status icons, the text or a scaled
 * image, and an optional timestamp. The same messages list is handed to the ArrayAdapter
 * superclass and is changed by the add, prepend, append, delete and status methods, each of which
 * ends with notifyDataSetChanged. Text resends go straight to CiiiProtoBufUtils, while image
 * resends compress on a background thread and then request an upload token. Both kinds mark the
 * message as sending in ChatDatabase and in memory.
 */
package com.minelio.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.cache2.ImageDiskCache;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.UriUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.commonutil.FileChecksum;
import com.minelio.commonutil.LogUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.ConsultChatMessage;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.net.HttpApi;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.TextLinkifier;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConsultChatAdapter extends ArrayAdapter{
    /**
     * Used for inflating rows, system services and dialogs; resendImageMessage casts it to
     * ConsultChatActivity, so an image resend needs that activity as the context.
     */
    private Context context = null;
    /**
     * Replaced in the constructor by the caller's list, which is also the superclass's backing
     * list, so changes made here show up in both.
     */
    private List<ConsultChatMessage> messages = new ArrayList<>();
    /**
     * Sender id passed to sendConsultMessage on resend; deleteMessage uses the current user id
     * instead.
     */
    private int userId;
    /**
     * Consult id that keys every ChatDatabase call and every send made from this adapter.
     */
    private int chatId;
    /**
     * Peer avatar for received rows; it stays null until setAvatarUrl is called.
     */
    private String avatarUrl = null;
    /**
     * Bounds that resizeImageView fits picture views into; set once in the constructor.
     */
    private double maxImageWidth;
    private double maxImageHeight;

    /**
     * One shared animation instance that is started on whichever loading icon is visible.
     */
    private Animation sendingAnimation;

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (messages != null) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the message object's hashCode.
        if (messages != null) {
            return messages.get(position).hashCode();
        }
        return 0;
    }

    public ConsultChatAdapter(Context ctx, List<ConsultChatMessage> dataList, int userId, int consultId) {
        super(ctx, R.layout.i1, dataList);
        this.context = ctx;
        this.messages = dataList;
        this.userId = userId;
        this.chatId = consultId;
        this.avatarUrl = null;

        // Example: a 1080-px-wide screen with 60 dp equal to 180 px gives a width bound of 540 -
        // 180 = 360; a 1920-px-high screen gives a height bound of 480.
        final float paddingDp = 60.0F;
        maxImageWidth = FanShopApplication.getScreenWidth() / 2 - Utils.dpToPx(paddingDp);
        maxImageHeight = FanShopApplication.getScreenHeight() / 4;

        sendingAnimation = AnimationUtils.loadAnimation(ctx, R.anim.a1);
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a sent row and type 1 is a received row, matching getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ConsultChatMessage message = messages.get(position);
        // Both send variants map to 0; every other value, including both receive variants, maps to
        // 1.
        if (message.getIsSendOrReceive() == SingleChatMessage.SendOrReceive.E_SEND.getValue() || message.getIsSendOrReceive() == SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue()) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // Held final so the click and long-click listeners below act on this row's message.
        final ConsultChatMessage message = messages.get(position);


        // Also read inside the resend listener to choose the protocol message type.
        int sendOrRecv = messages.get(position).getIsSendOrReceive();
        if(sendOrRecv == SingleChatMessage.SendOrReceive.E_SEND.getValue() || sendOrRecv == SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue())
        {
            SentMessageHolder sentMessageHolder;
            // A recycled view's tag is cast to SentMessageHolder; otherwise the sent layout is
            // inflated and a new holder is attached as its tag.
            if (convertView != null && getItemViewType(position) == 0) {
                sentMessageHolder = (SentMessageHolder) convertView.getTag();
            } else {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.i1, parent, false);
                sentMessageHolder = new SentMessageHolder(convertView);
                convertView.setTag(sentMessageHolder);
            }

            // Both icon pairs are hidden before setMessageType picks the active pair, so a
            // recycled row never keeps the other bubble type's spinner or fail icon.
            sentMessageHolder.resetIcons();
            sentMessageHolder.setMessageType(message.getMessageType());

            ImageLoader.loadImage(FanShopApplication.getPortraitQc(), sentMessageHolder.avatar, R.drawable.lz);
            // Three states: failed shows a tappable fail icon that offers a resend, sending shows
            // the animated loading icon, and anything else hides both.
            if (messages.get(position).getIsSendSuccessOrIsRead() == ChatMessage.SendStatus.E_FAILED.getValue()) {
                // 消息发送失败或无网络
                sentMessageHolder.loadingIcon.clearAnimation();
                sentMessageHolder.loadingIcon.setVisibility(View.GONE);
                sentMessageHolder.failIcon.setVisibility(View.VISIBLE);
                sentMessageHolder.failIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResendDialog(message);
                    }
                });
            } else if (messages.get(position).getIsSendSuccessOrIsRead() == ChatMessage.SendStatus.E_SENDING.getValue()) {
                // 消息正在发送
                sentMessageHolder.failIcon.setVisibility(View.GONE);
                sentMessageHolder.loadingIcon.setVisibility(View.VISIBLE);
                sentMessageHolder.loadingIcon.startAnimation(sendingAnimation);
            } else {
                // 消息发送成功
                sentMessageHolder.failIcon.setVisibility(View.GONE);
                sentMessageHolder.loadingIcon.clearAnimation();
                sentMessageHolder.loadingIcon.setVisibility(View.GONE);
            }

            // message type 0 is text, 1 is picture
            if (message.getMessageType() == ChatMessage.MessageType.E_TEXT.getValue()) {
                sentMessageHolder.textBubble.setVisibility(View.VISIBLE);
                sentMessageHolder.picBubble.setVisibility(View.GONE);

                sentMessageHolder.textContent.setText(message.getMessageContent());
                // Linkify runs after setText because it works on the text already in the view.
                TextLinkifier.linkify(sentMessageHolder.textContent, context);
                // Final copy so the long-click listener can read the row's current text when
                // copying.
                final SentMessageHolder sentHolder = sentMessageHolder;
                sentMessageHolder.textContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Buttons map by index: 0 copies, 1 deletes, and index 2 (resend) is
                        // offered only when the message failed.
                        String[] buttons = {"复制", "删除"};
                        if (message.getIsSendSuccessOrIsRead() == ChatMessage.SendStatus.E_FAILED.getValue()) {
                            buttons = new String[]{"复制", "删除", "重发"};
                        }
                        PopUpAlertsDlg2.ButtonIndexClickListener bidcl = new PopUpAlertsDlg2.ButtonIndexClickListener() {
                            @Override
                            public void onIndexClick(int index) {
                                if (index == 0) {
                                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData textClip = ClipData.newPlainText("Label", sentHolder.textContent.getText());
                                    clipboard.setPrimaryClip(textClip);
                                } else if (index == 1) {
                                    deleteMessage(message);
                                } else if (index == 2 && ChatService.isConnected()) {
                                    // Protocol type 11 is used for timestamped sends and 1 for the
                                    // rest, the same rule resendTextMessage applies.
                                    int messageType = sendOrRecv == SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue() ? 11 : 1;
                                    CiiiProtoBufUtils.sendConsultMessage(message, userId, chatId, messageType);

                                    // Status goes to the database and to the in-memory message,
                                    // then the refresh shows the loading icon.
                                    ChatDatabase.getInstance().updateConsultSendStatus(FanShopApplication.getCurrentUserIntId(), chatId, message.getMessageID(), ChatMessage.SendStatus.E_SENDING.getValue());
                                    message.setIsSendSuccessOrIsRead(ChatMessage.SendStatus.E_SENDING.getValue());
                                    messages.set(position, message);
                                    notifyDataSetChanged();
                                }
                            }
                        };
                        // The factory may return null, in which case no menu appears.
                        Dialog dialog = DialogFactory.showPopUpAlertsList(context, buttons, bidcl);
                        if (dialog != null) {
                            dialog.show();
                        }
                        // Returning true consumes the long press so no normal click follows.
                        return true;
                    }
                });
            } else if (message.getMessageType() == ChatMessage.MessageType.E_PIC.getValue()) {
                sentMessageHolder.textBubble.setVisibility(View.GONE);
                sentMessageHolder.picBubble.setVisibility(View.VISIBLE);

                // An http or https content string is a remote image. Any other value is read as a
                // local file path.
                if (UriUtils.isHttpOrHttpsUri(Uri.parse(message.getMessageContent()))) {
                    // A non-null cache path means a copy already on disk is shown instead of
                    // downloading.
                    String cachePath = ImageDiskCache.getPath(message.getMessageContent());
                    // The size may be unknown (null); scale then stays 0, the view size is left
                    // untouched and the original URL is used.
                    int[] resolution = ImageLoader.getImageSize(message.getMessageContent());
                    double scale = 0;
                    if (resolution != null) {
                        scale = resizeImageView(sentMessageHolder.picContent, resolution[0], resolution[1]);
                    }

                    if (cachePath != null) {
                        FrescoImageUtils.setImageFilePath(sentMessageHolder.picContent, cachePath);
                    } else {
                        String imageUrl;
                        // Example: a 200x100 image against 360x480 bounds gives scale 0.56, under
                        // 1, so the original URL is kept; a 1440x960 image gives scale 4, so a
                        // 360x240 resized URL is requested.
                        if (scale < 1 || resolution == null) {
                            imageUrl = message.getMessageContent();
                        } else {
                            imageUrl = ImageLoader.buildResizedUrl(message.getMessageContent(), (int) (resolution[0] / scale), (int) (resolution[1] / scale));
                        }
                        FrescoImageUtils.setImageUri(sentMessageHolder.picContent, Uri.parse(imageUrl));
                    }
                } else {
                    // Local file: the bounds are read from the file itself and the view shows that
                    // path directly.
                    int[] resolution = new int[]{0, 0};
                    ImageUtils.readImageBounds(message.getMessageContent(), resolution);
                    resizeImageView(sentMessageHolder.picContent, resolution[0], resolution[1]);
                    FrescoImageUtils.setImageFilePath(sentMessageHolder.picContent, message.getMessageContent());
                }
                // A tap opens the image in a viewer, and a long press offers only the delete menu.
                sentMessageHolder.picContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMessage(message);
                    }
                });
                sentMessageHolder.picContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(message);
                        return true;
                    }
                });
            }

            // Only the timestamped send variant shows its time.
            if (sendOrRecv == SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue()) {
                sentMessageHolder.timeText.setVisibility(View.VISIBLE);
                sentMessageHolder.timeText.setText(message.getMessageTime());
            } else {
                sentMessageHolder.timeText.setVisibility(View.GONE);
            }
        } else
        {
            ReceivedMessageHolder receivedMessageHolder;
            // Same reuse rule as the sent branch, with the received layout and holder.
            if (convertView != null && getItemViewType(position) == 1) {
                receivedMessageHolder = (ReceivedMessageHolder) convertView.getTag();
            } else {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.i0, parent, false);
                receivedMessageHolder = new ReceivedMessageHolder(convertView);
                convertView.setTag(receivedMessageHolder);
            }

            // Before setAvatarUrl is called this passes null, so the placeholder drawable is what
            // appears.
            ImageLoader.loadImage(avatarUrl, receivedMessageHolder.avatar, R.drawable.lz);

            if (message.getMessageType() == ChatMessage.MessageType.E_TEXT.getValue()) {
                receivedMessageHolder.textBubble.setVisibility(View.VISIBLE);
                receivedMessageHolder.picBubble.setVisibility(View.GONE);

                receivedMessageHolder.textContent.setText(message.getMessageContent());
                TextLinkifier.linkify(receivedMessageHolder.textContent, context);
                final ReceivedMessageHolder receivedHolder = receivedMessageHolder;
                receivedMessageHolder.textContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Received text offers only copy (index 0) and delete (index 1); there is
                        // no resend.
                        String[] buttons = {"复制", "删除"};
                        PopUpAlertsDlg2.ButtonIndexClickListener bidcl = new PopUpAlertsDlg2.ButtonIndexClickListener() {
                            @Override
                            public void onIndexClick(int index) {
                                if (index == 0) {
                                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData textClip = ClipData.newPlainText("Label", receivedHolder.textContent.getText());
                                    clipboard.setPrimaryClip(textClip);
                                } else if (index == 1) {
                                    deleteMessage(message);
                                }
                            }
                        };
                        Dialog dialog = DialogFactory.showPopUpAlertsList(context, buttons, bidcl);
                        if (dialog != null) {
                            dialog.show();
                        }
                        return true;
                    }
                });
            } else if (message.getMessageType() == ChatMessage.MessageType.E_PIC.getValue()) {
                receivedMessageHolder.textBubble.setVisibility(View.GONE);
                receivedMessageHolder.picBubble.setVisibility(View.VISIBLE);


                // Received pictures are always treated as remote: a cached disk copy is used if
                // present, otherwise the URL is used, resized when scale is 1 or more.
                String cachePath = ImageDiskCache.getPath(message.getMessageContent());
                int[] resolution = ImageLoader.getImageSize(message.getMessageContent());
                double scale = 0;
                if (resolution != null) {
                    scale = resizeImageView(receivedMessageHolder.picContent, resolution[0], resolution[1]);
                }

                if (cachePath != null) {
                    FrescoImageUtils.setImageFilePath(receivedMessageHolder.picContent, cachePath);
                } else {
                    String imageUrl;
                    if (scale < 1 || resolution == null) {
                        imageUrl = message.getMessageContent();
                    } else {
                        imageUrl = ImageLoader.buildResizedUrl(message.getMessageContent(), (int)(resolution[0] / scale), (int)(resolution[1] / scale));
                    }
                    FrescoImageUtils.setImageUri(receivedMessageHolder.picContent, Uri.parse(imageUrl));
                }

                receivedMessageHolder.picContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMessage(message);
                    }
                });
                receivedMessageHolder.picContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(message);
                        return true;
                    }
                });
            }
            // Only the timestamped receive variant shows its time.
            if (sendOrRecv == SingleChatMessage.SendOrReceive.E_RECEIVE_WITH_TIMESTAMP.getValue()) {
                receivedMessageHolder.timeText.setVisibility(View.VISIBLE);
                receivedMessageHolder.timeText.setText(message.getMessageTime());
            } else {
                receivedMessageHolder.timeText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Text and picture bubbles each have their own loading and fail icons; failIcon and
     * loadingIcon point at the active pair once setMessageType has run, and are null before that.
     */
    private class SentMessageHolder extends MessageHolder {
        ImageView failIcon = null;
        ImageView loadingIcon = null;

        /**
         * Field initializers run after super(itemView) returns, so itemView is already assigned
         * when these lookups happen.
         */
        ImageView textLoadingIcon = (ImageView) itemView.findViewById(R.id.rr);
        ImageView textFailIcon = (ImageView) itemView.findViewById(R.id.rk);

        ImageView picLoadingIcon = (ImageView) itemView.findViewById(R.id.rq);
        ImageView picFailIcon = (ImageView) itemView.findViewById(R.id.rj);

        public SentMessageHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void resetIcons() {
            textFailIcon.setVisibility(View.GONE);
            textLoadingIcon.clearAnimation();
            textLoadingIcon.setVisibility(View.GONE);

            picFailIcon.setVisibility(View.GONE);
            picLoadingIcon.clearAnimation();
            picLoadingIcon.setVisibility(View.GONE);
        }

        /**
         * Any type other than picture falls back to the text bubble's icons.
         */
        public void setMessageType(int messageType) {
            if (messageType == ChatMessage.MessageType.E_PIC.getValue()) {
                failIcon = picFailIcon;
                loadingIcon = picLoadingIcon;
            } else {
                failIcon = textFailIcon;
                loadingIcon = textLoadingIcon;
            }
        }
    }
    private class ReceivedMessageHolder extends MessageHolder {
        public ReceivedMessageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * Both row layouts must contain these same view ids, since one holder class reads either.
     */
    private class MessageHolder {
        View itemView;

        TextView timeText;
        SimpleDraweeView avatar;
        ViewGroup textBubble;
        TextView textContent;
        ViewGroup picBubble;
        SimpleDraweeView picContent;

        public MessageHolder(@NonNull View itemView) {
            this.itemView = itemView;
            this.timeText = (TextView) this.itemView.findViewById(R.id.ae7);
            this.avatar = (SimpleDraweeView) this.itemView.findViewById(R.id.a3m);

            this.textBubble = (ViewGroup) this.itemView.findViewById(R.id.sm);
            this.textContent = (TextView) this.itemView.findViewById(R.id.ae4);

            this.picBubble = (ViewGroup) this.itemView.findViewById(R.id.sk);
            this.picContent = (SimpleDraweeView) this.itemView.findViewById(R.id.a47);
        }
    }

    /**
     * Shows a confirm/cancel dialog; the window content is set after show(), and the buttons are
     * looked up from that window.
     */
    private void showResendDialog(final ConsultChatMessage message) {
        final AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        LayoutInflater factory = LayoutInflater.from(context);//提示框
        final View view = factory.inflate(R.layout.dh, null);
        dialog.setView(view);

        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dh);
        Button confirm = (Button) window.findViewById(R.id.a1j);
        Button cancel = (Button) window.findViewById(R.id.a1i);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, confirming just dismisses the dialog and the message keeps
                // its failed state.
                if(ChatService.isConnected())
                    resendMessage(message);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Types other than text and picture are ignored.
     */
    private void resendMessage(ConsultChatMessage message) {
        // message type 0 is text, 1 is picture
        if (message.getMessageType() == ChatMessage.MessageType.E_TEXT.getValue()) {
            resendTextMessage(message);
        } else if (message.getMessageType() == ChatMessage.MessageType.E_PIC.getValue()) {
            resendImageMessage(message);
        }
    }

    /**
     * Sends at once over the open connection, then records sending status; a later
     * updateSendStatus call changes it again.
     */
    private void resendTextMessage(ConsultChatMessage message) {
        int messageType = message.getIsSendOrReceive() == SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue() ? 11 : 1;
        CiiiProtoBufUtils.sendConsultMessage(message, userId, chatId, messageType);

        // status 2: sending
        ChatDatabase.getInstance().updateConsultSendStatus(FanShopApplication.getCurrentUserIntId(), chatId, message.getMessageID(), ChatMessage.SendStatus.E_SENDING.getValue());
        message.setIsSendSuccessOrIsRead(ChatMessage.SendStatus.E_SENDING.getValue());
        ConsultChatAdapter.this.notifyDataSetChanged();
    }

    private void resendImageMessage(final ConsultChatMessage message) {
        final int messageType = message.getIsSendOrReceive() == SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue() ? 11 : 1;
        // The handler is built for the activity that owns this adapter, so the cast fails if
        // context is some other class.
        final ConsultChatActivity.UploadHandler uploadHandler = new ConsultChatActivity.UploadHandler((ConsultChatActivity) context, message);
        // Resolved on the calling thread before the background work starts.
        final String tempDir = AppUtils.getChatImageTempDir(context);
        // This marks the message as sending (2) right away on the calling thread, before
        // compression starts in the background.
        ChatDatabase.getInstance().updateConsultSendStatus(FanShopApplication.getCurrentUserIntId(), chatId, message.getMessageID(), ChatMessage.SendStatus.E_SENDING.getValue());
        message.setIsSendSuccessOrIsRead(ChatMessage.SendStatus.E_SENDING.getValue());
        ConsultChatAdapter.this.notifyDataSetChanged();
        // Compression, checksum and file reads run off the calling thread.
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                // A null result means compression failed.
                String compressed = ImageUtils.compressToFile(message.getMessageContent(), tempDir);
                if (compressed == null) {
                    LogUtils.d("compress image file error", "from " + message.getMessageContent() + "  to dir " + tempDir);

                    // status 0: send failed
                    ChatDatabase.getInstance().updateConsultSendStatus(FanShopApplication.getCurrentUserIntId(), chatId, message.getMessageID(), ChatMessage.SendStatus.E_FAILED.getValue());
                    // The database is updated on the background thread, but the message and the
                    // adapter are changed on the main thread through the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            message.setIsSendSuccessOrIsRead(ChatMessage.SendStatus.E_FAILED.getValue());
                            ConsultChatAdapter.this.notifyDataSetChanged();
                        }
                    });
                    return;
                }
                // Filled with the compressed file's width and height, which are sent along with
                // the checksum and size.
                int[] resolution = new int[]{0, 0};
                String checksum = FileChecksum.compute(compressed);
                ImageUtils.readImageBounds(compressed, resolution);
                long fileSize = (new File(compressed)).length();

                // The handler receives the file details before the request starts, so they are
                // ready when the token response arrives.
                uploadHandler.setLocalPath(compressed);
                uploadHandler.setImageType(messageType);
                uploadHandler.setChecksum(checksum);
                uploadHandler.setFileSize(fileSize);
                uploadHandler.setResolution(resolution);
                // The query carries the resolution as WIDTHxHEIGHT (for example 800x600) and the
                // checksum of the compressed file.
                HttpApi.getAsync(uploadHandler, new StringBuilder().append("https://ssl.chatservice.example/token-for-chat-image/?resolution=").append(resolution[0]).append('x').append(resolution[1]).append("&checksum=").append(checksum).toString(), 2);
            }
        });
    }

    /**
     * Remote http or https content opens in the online viewer with a placeholder; any other
     * content is treated as a local path.
     */
    private void openMessage(ConsultChatMessage message) {
        if (message == null) {
            return;
        }

        String evidenceUrl = message.getMessageContent();

        if (UriUtils.isHttpOrHttpsUri(Uri.parse(evidenceUrl))){
            FileShareHelper.showOnlinePhoto(this.getContext(), evidenceUrl, R.drawable.pz);
        } else {
            FileShareHelper.showLocalPhoto(this.getContext(), evidenceUrl);
        }
    }

    /**
     * Long-press menu for pictures: a single button whose label comes from R.string.f8, and index
     * 0 deletes.
     */
    private void showMessageMenu(final ConsultChatMessage delMessage) {
        if (delMessage == null) {
            return;
        }

        final String[] buttons = new String[] {Utils.getStringRes(R.string.f8)};
        // Stops if the button array turns out empty.
        if (Utils.isEmptyArray(buttons)) {
            return;
        }

        PopUpAlertsDlg2.ButtonIndexClickListener bidcl = new PopUpAlertsDlg2.ButtonIndexClickListener() {
            @Override
            public void onIndexClick(int index) {
                if (index == 0) {
                    deleteMessage(delMessage);
                }
            }
        };
        Dialog dialog = DialogFactory.showPopUpAlertsList(getContext(), buttons, bidcl);
        if (dialog != null) {
            dialog.show();
        }
    }

    private void deleteMessage(ConsultChatMessage delMessage) {
        if (delMessage == null) {
            return;
        }

        // Current user id; inside this method it shadows the userId field.
        int userId = FanShopApplication.getCurrentUserIntId();
        // If the deleted message is the one in the one-row page at offset 0, the chat summary is
        // rebuilt from the row at offset 1, or set to an empty string when there is none.
        if (delMessage.getMessageID() == ChatDatabase.getInstance().loadConsultMessagesPage(userId, chatId, 1, 0).get(0).getMessageID()) {
            List<ConsultChatMessage> lastMessage = ChatDatabase.getInstance().loadConsultMessagesPage(userId, chatId, 1, 1);
            if (lastMessage.size() > 0) {
                ConsultChatMessage message = lastMessage.get(0);
                String newLastMessageContent = ChatMessageSummary.genLastMessageContent(message.getMessageType(), message.getMessageContent(), message.isSend());

                ChatDatabase.getInstance().updateLastMessageContent(userId, chatId, newLastMessageContent);
            } else {
                ChatDatabase.getInstance().updateLastMessageContent(userId, chatId, "");
            }
        }
        // Deleting comes after the summary update, because the offset-0 check needs the message to
        // still be stored.
        ChatDatabase.getInstance().deleteConsultMessage(userId, chatId, delMessage.getMessageID());
        // Removes by equals from the shared list, then refreshes.
        messages.remove(delMessage);
        ConsultChatAdapter.this.notifyDataSetChanged();
    }

    /**
     * The larger of the two ratios makes the view fit both bounds while keeping the aspect ratio.
     * Example with 360x480 bounds: 200x100 gives ratios 0.56 and 0.21, scale 0.56, view 360x180
     * (small images grow to a bound); 1440x960 gives scale 4, view 360x240.
     */
    public double resizeImageView(SimpleDraweeView imageView, int resolutionX, int resolutionY) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        double xScale = resolutionX / maxImageWidth;
        double yScale = resolutionY / maxImageHeight;
        double scale = (xScale > yScale ? xScale : yScale);

        layoutParams.width = (int)(resolutionX / scale);
        layoutParams.height = (int)(resolutionY / scale);
        imageView.setLayoutParams(layoutParams);
        return scale;
    }

    public ConsultChatMessage getMessage(int position) {
        if (messages != null) {
            // Returns null only when the list is null; an out-of-range position still throws.
            return messages.get(position);
        }
        return null;
    }

    /**
     * Updates only the first message with a matching id; if no id matches, nothing changes and
     * there is no refresh.
     */
    public void updateSendStatus(int messageID, int messageStatus) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageID() != messageID) {
                continue;
            }

            ConsultChatMessage message = messages.get(i);
            message.setIsSendSuccessOrIsRead(messageStatus);
            messages.set(i, message);

            ConsultChatAdapter.this.notifyDataSetChanged();
            break;
        }
    }

    /**
     * New messages go to the end of the list, after the newest one.
     */
    public void addMessage(ConsultChatMessage message) {
        messages.add(message);
        ConsultChatAdapter.this.notifyDataSetChanged();
    }

    /**
     * Refreshes the rows so received rows pick up the new avatar.
     */
    public void setAvatarUrl(String url) {
        avatarUrl = url;
        ConsultChatAdapter.this.notifyDataSetChanged();
    }

    /**
     * Inserted at index 0 in their given order, so older pages appear above the current rows.
     */
    public void prependMessages(List<ConsultChatMessage> data) {
        messages.addAll(0, data);
        ConsultChatAdapter.this.notifyDataSetChanged();
    }

    public void appendMessages(List<ConsultChatMessage> data) {
        messages.addAll(data);
        ConsultChatAdapter.this.notifyDataSetChanged();
    }
}
