/*
 * Adapts wallet transaction records to list rows showing a type label, a signed and coloured
 * amount, and a relative time. getItemView reuses rows through a WalletDetailViewHolder kept in
 * each view's tag, and the holder's bind fills them. bind calls the static typeText to turn the
 * record's type code and the sign of its amount into a label; typeText needs only the record, so
 * it can also be called without a row.
 */
package com.minelio.me.wallet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.adapter.BaseListAdapter;
import com.minelio.model.wallet.FSEWalletDetail;

import java.util.List;

public class WalletDetailAdapter extends BaseListAdapter<FSEWalletDetail> {

    protected final LayoutInflater inflater;

    public WalletDetailAdapter(Context context, List<FSEWalletDetail> data) {
        super(context, data);

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getItemView(int position, View convertView, @NonNull ViewGroup parent) {
        FSEWalletDetail item = getItem(position);

        WalletDetailViewHolder viewHolder;

        // Inflates and tags a holder only for a new row; a recycled row already carries its holder
        // in the tag set here.
        if (convertView == null) {
            View view = inflater.inflate(R.layout.i4, parent, false);
            viewHolder = new WalletDetailViewHolder(view);
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (WalletDetailViewHolder) convertView.getTag();
        }

        viewHolder.bind(item);

        return convertView;
    }

    protected static class WalletDetailViewHolder {

        public TextView typeView;

        public TextView amountView;

        public TextView timeView;

        public WalletDetailViewHolder(@NonNull View view) {
            typeView = (TextView) view.findViewById(R.id.aef);
            amountView = (TextView) view.findViewById(R.id.a98);
            timeView = (TextView) view.findViewById(R.id.ae7);
        }

        public void bind(FSEWalletDetail item) {
            // A null item clears all three text views so a recycled row shows nothing stale.
            if (item == null) {
                typeView.setText("");
                amountView.setText("");
                timeView.setText("");

                return;
            }

            // type

            String type = typeText(item);

            // typeText returns null for a null or unknown type code, and that result passes
            // through nullToEmpty before display.
            typeView.setText(StringUtils.nullToEmpty(type));

            // amount

            int colorRes = R.color.kh;

            // The colour starts at kh and switches to kd only for a non-negative amount. Zero and
            // positive amounts use the yq format, while negative ones use yu with the sign
            // removed, e.g. -5 is formatted as 5. A null amount clears the text and keeps the
            // default colour.
            if (item.getAmount() != null) {
                if (item.getAmount() >= 0) {
                    colorRes = R.color.kd;
                    amountView.setText(StringUtils.getFormattedString(R.string.yq, item.getAmount()));
                } else {
                    amountView.setText(StringUtils.getFormattedString(R.string.yu, -item.getAmount()));
                }
            } else {
                amountView.setText("");
            }

            // The colour is set on every bind, including the null-amount case, so a recycled row
            // never keeps the colour of its previous record.
            amountView.setTextColor(Utils.getColorRes(colorRes));

            // time

            String time = TimeUtils.formatTimeAgo(item.getTimestamp());

            // A null result from formatTimeAgo is shown as empty text.
            timeView.setText(time == null ? "" : time);
        }
    }

    /**
     * Maps the type code to a string resource. Codes 0 and 3 give fixed labels. Codes 1 and 2
     * choose one of two labels by the sign of the amount, with zero counted as non-negative. Codes
     * 1 or 2 with a null amount, and any other code, return null. For example type 2 with amount
     * -3 resolves R.string.yz.
     */
    @Nullable
    public static String typeText(@NonNull FSEWalletDetail item) {
        if (item.getType() == null) {
            return null;
        }

        Integer res = null;

        switch (item.getType()) {
            case 0:
                res = R.string.yw;
                break;

            case 1:
                if (item.getAmount() != null) {
                    res = item.getAmount() >= 0 ? R.string.yv : R.string.yy;
                }
                break;

            case 2:
                if (item.getAmount() != null) {
                    res = item.getAmount() >= 0 ? R.string.z0 : R.string.yz;
                }
                break;

            case 3:
                res = R.string.yx;
                break;
        }

        return res == null ? null : Utils.getStringRes(res);
    }
}
