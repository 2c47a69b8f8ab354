/*
 * Adapts a list of red-packet receipt records to list rows, each showing the receiver's avatar,
 * display name, amount and time. getItemView inflates a row only when no recycled view is given,
 * stores a RedPacketViewHolder in the view's tag, and reads that holder back when the list hands
 * the view in again. The holder's bind then fills the four views, or blanks them for a null item.
 * The UserPoolInGroup given to the constructor is passed to every bind call and supplies the shown
 * name by user id.
 */
package com.minelio.me.wallet;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.adapter.BaseListAdapter;
import com.minelio.like.group.UserPoolInGroup;
import com.minelio.model.common.Timestamp;
import com.minelio.model.wallet.FSRedPacketReceives;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RedPacketReceiveAdapter extends BaseListAdapter<FSRedPacketReceives.FSRpIndividual> {

    protected LayoutInflater inflater;

    /**
     * Source of display names, passed to bind for every row and queried with the receiving user's
     * id.
     */
    protected UserPoolInGroup userPool;

    public RedPacketReceiveAdapter(Context context, List<FSRedPacketReceives.FSRpIndividual> data, UserPoolInGroup userPool) {
        super(context, data);

        this.inflater = LayoutInflater.from(context);

        this.userPool = userPool;
    }

    @Override
    public View getItemView(int position, View convertView, @NonNull ViewGroup parent) {
        FSRedPacketReceives.FSRpIndividual item = getItem(position);

        RedPacketViewHolder viewHolder;

        // A null convertView means there is no recycled row, so the layout is inflated and its
        // holder cached in the tag; otherwise the tag set on an earlier call is read back, which
        // works because every row this adapter creates gets a holder tag.
        if (convertView == null) {
            View view = inflater.inflate(R.layout.jj, parent, false);
            viewHolder = new RedPacketViewHolder(view);
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (RedPacketViewHolder) convertView.getTag();
        }

        viewHolder.bind(item, userPool);

        return convertView;
    }

    protected static class RedPacketViewHolder {

        public SimpleDraweeView avatarView;

        public TextView nameView;

        public TextView amountView;

        public TextView timeView;

        public RedPacketViewHolder(@NonNull View view) {
            avatarView = (SimpleDraweeView) view.findViewById(R.id.p7);
            nameView = (TextView) view.findViewById(R.id.abl);
            amountView = (TextView) view.findViewById(R.id.a98);
            timeView = (TextView) view.findViewById(R.id.ae7);
        }

        public void bind(FSRedPacketReceives.FSRpIndividual item, UserPoolInGroup userPool) {
            // A null item blanks all four views so a recycled row does not keep a previous
            // record's data.
            if (item == null) {
                avatarView.setImageURI(Uri.parse(""));
                nameView.setText("");
                amountView.setText("");
                timeView.setText("");

                return;
            }

            // avatar

            ImageLoader.loadImage(item.getUser().getPortrait_qc(), avatarView, R.drawable.lz);

            // name

            String name = userPool.getOrNewOne(item.getUser().getId()).getNameNonNull();

            // The name is taken from the shared user pool via getOrNewOne with the item's user id,
            // not from the item itself.
            nameView.setText(name);

            // amount

            String amount = item.getAmount() + Utils.getStringRes(R.string.a9m);

            // The text is the amount followed directly by the a9m string resource, with no
            // separator added.
            amountView.setText(amount);

            // time

            timeView.setText(Timestamp.getTimeDetailText(item.getTime()));
        }
    }
}
