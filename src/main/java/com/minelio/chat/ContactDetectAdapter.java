/*
 * Lists detected contacts, showing a portrait, the name stored in the phone, a nickname and action
 * buttons. getView recycles rows by tag and always calls reset before bind. As a result, each row
 * starts from the default button look with no click listeners, and bind then applies the contact's
 * own state. ContactViewHolder is the click listener for both buttons and the row, and it
 * dispatches by view id to the listener's onInviteDecision or onContactOpen with the bound
 * contact.
 */
package com.minelio.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.chat.ContactDetect;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ContactDetectAdapter extends ArrayAdapter<ContactDetect> {
    //*********************************************************************************************
    //******************************************* CALLBACK ****************************************
    //*********************************************************************************************
    public interface ContactActionListener {
        /**
         * isAccept is true from the accept button and false from the decline button.
         */
        void onInviteDecision(@NonNull ContactDetect contact, boolean isAccept);
        void onContactOpen(@NonNull ContactDetect contact);
    }

    //*********************************************************************************************
    //******************************************* VIEW HOLDER *************************************
    //*********************************************************************************************
    public static class ContactViewHolder implements View.OnClickListener {
        /**
         * Contact currently bound; reset sets it to null, which makes clicks no-ops until bind
         * runs.
         */
        protected ContactDetect contact;

        protected final ContactActionListener decisionListener;

        protected LinearLayout rowView;
        protected SimpleDraweeView portraitView;
        protected TextView nameView;
        protected TextView nicknameView;
        protected Button acceptButton;
        protected Button declineButton;

        /**
         * Lookups run within the inflated row. The rowView field is the inner layout R.id.oo,
         * which receives row clicks, and not the inflated root.
         */
        public ContactViewHolder(View rowView, ContactActionListener rejectListener) {
            this.rowView = (LinearLayout) rowView.findViewById(R.id.oo);
            this.portraitView = (SimpleDraweeView) rowView.findViewById(R.id.yr);
            this.nameView = (TextView) rowView.findViewById(R.id.ea);
            this.nicknameView = (TextView) rowView.findViewById(R.id.i2);
            this.acceptButton = (Button) rowView.findViewById(R.id.ao);
            this.declineButton = (Button) rowView.findViewById(R.id.ap);
            this.decisionListener = rejectListener;
        }

        /**
         * Restores text, colours, backgrounds and clickability, and removes listeners, undoing
         * what bind did to a recycled row. Visibility is left alone because bind sets it every
         * time.
         */
        public void reset() {
            this.contact = null;

            acceptButton.setClickable(true);
            acceptButton.setBackgroundResource(R.drawable.cd);
            acceptButton.setText(R.string.c2);
            acceptButton.setTextColor(Utils.getColorRes(R.color.c4));
            acceptButton.setOnClickListener(null);

            declineButton.setClickable(true);
            declineButton.setBackgroundResource(R.drawable.dt);
            declineButton.setText(R.string.cy);
            declineButton.setTextColor(Utils.getColorRes(R.color.qw));
            declineButton.setOnClickListener(null);
        }

        public void bind(@NonNull ContactDetect contact) {
            this.contact = contact;
            ImageLoader.loadImage(contact.getPortraitQc(), this.portraitView);
            nameView.setText(StringUtils.nullToEmpty(contact.getNameInPhone()));
            nicknameView.setText(StringUtils.nullToEmpty(contact.getNickname()));

            this.acceptButton.setOnClickListener(this);
            this.declineButton.setOnClickListener(this);

            // Whatever isContact returns, accept ends up hidden and decline visible; the branches
            // differ only in decline's label and style. For a contact that is not a direct chat,
            // decline becomes a non-clickable label with a flat background.
            if (!contact.isContact()) {
                this.acceptButton.setVisibility(View.GONE);
                this.declineButton.setVisibility(View.VISIBLE);
            } else {
                this.acceptButton.setVisibility(View.GONE);
                this.declineButton.setVisibility(View.VISIBLE);
                if (contact.isDirectChat()) {
                    this.declineButton.setText(R.string.cy);
                } else {
                    // This must come after setOnClickListener above, because in Android that call
                    // makes the button clickable again. reset restores clickability for the next
                    // bind.
                    this.declineButton.setClickable(false);
                    this.declineButton.setBackgroundColor(Utils.getColorRes(R.color.qw));
                    this.declineButton.setText(R.string.a6k);
                    this.declineButton.setTextColor(Utils.getColorRes(R.color.fv));
                }
            }

            // Row clicks reach openDetail through onClick.
            this.rowView.setClickable(true);
            this.rowView.setOnClickListener(this);
        }

        protected void accept() {
            // These guards make clicks on a holder with no bound contact do nothing.
            if (this.decisionListener == null || this.contact == null) return;
            this.decisionListener.onInviteDecision(this.contact, true);
        }

        protected void decline() {
            if (this.decisionListener == null || this.contact == null) return;
            this.decisionListener.onInviteDecision(this.contact, false);
        }

        protected void openDetail() {
            if(this.decisionListener == null || this.contact == null) return;
            this.decisionListener.onContactOpen(this.contact);
        }

        @Override
        public void onClick(View v) {
            // The ids must match the ones looked up in the constructor; clicks from any other view
            // id are ignored.
            switch (v.getId()) {
                case R.id.ao:
                    this.accept();
                    break;

                case R.id.ap:
                    this.decline();
                    break;

                case R.id.oo:
                    this.openDetail();
                    break;
            }
        }
    }

    //*********************************************************************************************
    //******************************************* MEMBERS *****************************************
    //*********************************************************************************************
    @NonNull
    protected final ContactActionListener listener;
    protected LayoutInflater inflater;

    //*********************************************************************************************
    //******************************************* CONSTRUCTOR *************************************
    //*********************************************************************************************
    public ContactDetectAdapter(Context context, List<ContactDetect> items, @NonNull ContactActionListener rejectListener) {
        // getView uses the same layout id, and every holder receives the stored listener.
        super(context, R.layout.j1, items);
        this.listener = rejectListener;
        this.inflater = LayoutInflater.from(context);
    }

    //*********************************************************************************************
    //******************************************* OVERRIDES *****************************************
    //*********************************************************************************************
    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ContactDetect item = this.getItem(position);

        ContactViewHolder holder;
        // Only freshly inflated views get a holder tag, so a non-null convertView is assumed to
        // come from this adapter.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.j1, parent, false);
            holder = new ContactViewHolder(convertView, this.listener);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // Reset runs even when item is null. In that case the buttons return to their defaults
        // with no listeners, while the name, nickname and portrait keep what the recycled row had.
        holder.reset();

        if (item != null) holder.bind(item);

        return convertView;
    }
}
