/*
 * Lists the line items of one order, each with a return action that depends on a map from line
 * item id to refund status. The map is filled from the order's refund status and later updated
 * from the server reply to a return request. Tapping an open action shows a dialog asking for
 * quantity and reason, checks the quantity, shows the progress dialog and posts a form that
 * RefundHandler answers. On success the handler merges the reply into the map, refreshes the list
 * and sets the hosting activity's result; on failure it toasts a reason.
 */
package com.minelio.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.me.FSOrderDetails;
import com.minelio.model.me.FSOrderItem;
import com.minelio.model.me.FSOrderRefundStatus;
import com.minelio.model.me.FSOrderRefundStatusDetail;
import com.minelio.model.me.FSOrderReturnError;
import com.minelio.model.me.FSReturnBuyer;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RefundAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FSOrderDetails> details;
    /**
     * A line item with an entry here already has a return, so its action is shown greyed with the
     * status text and cannot be tapped.
     */
    private Map<Integer, String> refundStatusMap = new HashMap<Integer, String>();
    /**
     * Guards refundStatusMap, which is written by the two apply methods and read in getView.
     */
    private final Object lock = new Object();
    /**
     * Must be an OrderReturnItem, because RefundHandler casts it to that activity on success.
     */
    private Context context;
    private Handler handler;
    private Dialog progressDialog;
    /**
     * When false, a line item without a status shows the expired label instead of the return
     * action.
     */
    private boolean refundable;

    /**
     * The refund status must be non-null, since its details are read at once. The no-argument
     * Handler binds to the constructing thread's Looper, so replies are handled on that thread.
     */
    public RefundAdapter(FSOrderItem fsOrderItem, FSOrderRefundStatus fsOrderRefundStatus, Context context, Dialog progressDialog, boolean refundable) {
        inflater = LayoutInflater.from(context);
        details = fsOrderItem.getDetails();
        applyRefundStatus(fsOrderRefundStatus);
        this.context = context;
        handler = new RefundHandler(this);
        this.progressDialog = progressDialog;
        this.refundable = refundable;
    }

    /**
     * Rebuilds the map from scratch. Entries lacking an id or a status are skipped, which leaves
     * those line items open for a return.
     */
    private void applyRefundStatus(FSOrderRefundStatus status) {
        synchronized (lock) {
            refundStatusMap.clear();
            for (FSOrderRefundStatusDetail item : status.getDetails()) {
                if (item.getId() == null || item.getRefund_status() == null)
                    continue;
                refundStatusMap.put(item.getId(), item.getRefund_status());
            }
        }
    }

    /**
     * Merges a single server reply into the map. It is ignored when the reply is null, has a
     * non-positive line item id or has no status. An existing status for the same id is
     * overwritten.
     */
    private void applyReturnBuyer(FSReturnBuyer fsReturnBuyer) {
        synchronized (lock) {
            if (fsReturnBuyer == null || fsReturnBuyer.getOrder_detail() <= 0 || fsReturnBuyer.getStatus() == null) {
                return;
            }
            refundStatusMap.put(fsReturnBuyer.getOrder_detail(), fsReturnBuyer.getStatus());
        }

    }

    public FSOrderDetails getDetailAt(int position) {
        return details.get(position);
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int i) {
        return getDetailAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Picks one of three states for the action view: an existing status (grey, not clickable),
     * open for return (clickable), or expired (grey, not clickable). The product fields are filled
     * in every state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        LogUtils.Logger2.log("count",String.valueOf(getCount()));

        final FSOrderDetails fsOrderDetail = getDetailAt(position);
        LogUtils.Logger2.log("position details",""+fsOrderDetail.getProduct().getId());

        if (convertView == null) {
            LogUtils.Logger2.log("fsOrderDetail",fsOrderDetail.getProduct().getGroup().getName());
            convertView = inflater.inflate(R.layout.j0, viewGroup, false);
            // add view holder
            RefundViewHolder holder = new RefundViewHolder();
            holder.picture = (SimpleDraweeView) convertView.findViewById(R.id.zz);
            holder.titleText = (TextView) convertView.findViewById(R.id.a00);
            holder.attrsText = (TextView) convertView.findViewById(R.id.acm);
            holder.quantityText = (TextView) convertView.findViewById(R.id.zp);
            holder.actionText = (TextView) convertView.findViewById(R.id.a0b);

            convertView.setTag(holder);
        }

        // Both the fresh and the recycled path read the holder from the tag.
        RefundViewHolder holder = (RefundViewHolder) convertView.getTag();

        String status = null;
        Boolean applied = false;
        synchronized (lock) {
            status = refundStatusMap.get(fsOrderDetail.getId());
        }
        if (status != null) {
            applied = true;
            // The listener is cleared because a recycled view may still carry a click handler set
            // for another row.
            holder.actionText.setOnClickListener(null);
            status = FSOrderRefundStatusDetail.getStatusText(status);
            holder.actionText.setText(status);
            holder.actionText.setBackgroundColor(Color.parseColor("#d8d8d8"));

        }
        if (!applied && refundable) {
            holder.actionText.setText("申请退货");
            holder.actionText.setBackgroundColor(Utils.getColorRes(R.color.dh));
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String[] names = {"退货数量：", "退货原因："};
                    // Only one input type is given, for the quantity field.
                    Integer[] inputTypes = {InputType.TYPE_CLASS_NUMBER};

                    DialogFactory.MultiEditCallback callback = new DialogFactory.MultiEditCallback() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog, String[] inputs) {
                            if (inputs == null || inputs.length < names.length) {
                                dialog.dismiss();
                                LogUtils.Logger2.logWarning("dlg", "error inputs");
                                return;
                            }
                            String amount = inputs[0].trim();
                            String note = inputs[1].trim();
                            int intAmount;
                            // Each validation failure toasts a message and returns without
                            // dismissing the dialog.
                            if (amount.equals("")) {
                                Utils.showToastIn("请输入退货数量", context);
                                return;
                            }
                            try {
                                // Quantities must lie between 1 and the line item's amount. For an
                                // amount of 2, "3" and "0" are rejected, and "abc" is rejected
                                // through the caught NumberFormatException.
                                intAmount = Integer.parseInt(amount);
                                if (intAmount < 1) {
                                    Utils.showToastIn("请输入正确的退货数量", context);
                                    return;
                                }
                                if (intAmount > fsOrderDetail.getAmount()) {
                                    Utils.showToastIn("退货数量不能大于商品数量", context);
                                    return;
                                }
                            } catch (NumberFormatException e) {
                                Utils.showToastIn("请输入正确的退货数量", context);
                                return;
                            }
                            // The progress dialog is shown before the post and hidden by
                            // RefundHandler when the reply arrives.
                            progressDialog.show();
                            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                            // The form carries the line item id, the quantity, the status
                            // "applied" and the trimmed reason.
                            postParameters.add(new BasicNameValuePair("order_detail", "" + fsOrderDetail.getId()));
                            postParameters.add(new BasicNameValuePair("amount", "" + intAmount));
                            postParameters.add(new BasicNameValuePair("status", "applied"));
                            postParameters.add(new BasicNameValuePair("note", note));
                            // The reply is delivered to this adapter's RefundHandler.
                            HttpApi.postForm(handler, "https://ssl.shop.example/fsproduct-return-buyer/", 0, postParameters);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog, String[] inputs) {
                            dialog.dismiss();
                        }
                    };

                    DialogHelper.showMultiEdit(context, "请填写退货信息", names, null, null, inputTypes, "确定", "取消", callback);
                }
            });
        } else if (!applied) {
            // Expired rows also drop any listener left over from a recycled view.
            holder.actionText.setOnClickListener(null);
            holder.actionText.setText("已过期");
            holder.actionText.setBackgroundColor(Color.parseColor("#d8d8d8"));
        }
        // These fields are set for every row, whatever its status.
        ImageLoader.loadImage(fsOrderDetail.getProduct().getGroup().getPortrait_qc(), holder.picture);
        holder.titleText.setText(fsOrderDetail.getProduct().getGroup().getName());
        holder.attrsText.setText(fsOrderDetail.getKeyAttrsString());
        String quantityStr = "数量 :" + fsOrderDetail.getAmount();
        holder.quantityText.setText(quantityStr);

        return convertView;
    }

    static class RefundViewHolder {
        private SimpleDraweeView picture;
        private TextView titleText;
        private TextView attrsText;
        private TextView quantityText;
        private TextView actionText;
    }


    /**
     * Holds the adapter weakly so a pending reply does not keep it alive. If the adapter is gone,
     * the dialog is not hidden and the result is not applied, but errors are still toasted.
     */
    static class RefundHandler extends Handler {
        private WeakReference<RefundAdapter> adapterRef;

        public RefundHandler(RefundAdapter adapter) {
            adapterRef = new WeakReference<RefundAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RefundAdapter adapter = adapterRef.get();
            if (adapter != null) {
                // close the progress dialog
                adapter.progressDialog.hide();
            }
            if (Utils.isSuccessCode(msg.arg1)) {
                // On success the reply is merged so the row turns grey after the refresh, and
                // RESULT_OK tells the calling screen that a return was filed.
                FSReturnBuyer fsReturnBuyer = JsonUtils.fromJson((String) msg.obj, FSReturnBuyer.class);
                if (adapter != null) {
                    adapter.applyReturnBuyer(fsReturnBuyer);
                    adapter.notifyDataSetChanged();
                    OrderReturnItem activity = (OrderReturnItem) adapter.context;
                    activity.setResult(Activity.RESULT_OK);
                }

            } else {
                // error handling
                if (Utils.checkNetMessage(msg)) {
                    // For status 400 the reason starts empty, and for other codes it starts as a
                    // generic failure message. A parsed error object overrides it, and a null
                    // reason becomes empty. Only a non-empty reason is toasted, so a 400 with no
                    // error object shows nothing.
                    String errorReason = "";
                    if (msg.arg1 != 400) {
                        errorReason = "申请退货失败";
                    }
                    FSOrderReturnError error = JsonUtils.fromJson((String) msg.obj, FSOrderReturnError.class);
                    if (error != null) {
                        errorReason = error.getReason();
                    }
                    if(errorReason == null){
                        errorReason = "";
                    }
                    if(!TextUtils.isEmpty(errorReason)){
                        Utils.showToastText(errorReason);
                    }
                }
            }
        }
    }
}
