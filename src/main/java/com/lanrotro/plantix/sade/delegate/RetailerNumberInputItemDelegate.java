/*
 * Supplies the phone number entry row for RetailerNumberInputItem entries of type 1, whose root
 * view is a RetailerNumberInputView. Each holder registers itself as that view's number change
 * listener. Each bind re-checks the item's number to enable or disable submit, and points submit
 * at ActionListener.onSubmitRetailerPhoneNumber. When the row leaves the window, the keyboard is
 * closed for any focused field inside it.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.sade.model.RetailerItem;
import com.lanrotro.plantix.sade.model.RetailerNumberInputItem;
import com.lanrotro.plantix.sade.ui.RetailerNumberInputView;
import com.lanrotro.plantix.core.util.PhoneNumberUtils;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.List;

public class RetailerNumberInputItemDelegate extends AbsListItemAdapterDelegate<RetailerNumberInputItem, RetailerItem, RetailerNumberInputItemDelegate.ViewHolder> {

    public final ActionListener actionListener;

    public RetailerNumberInputItemDelegate(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isForViewType(@NonNull RetailerItem item, @NonNull List<RetailerItem> list, int position) {
        return item.getType() == 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The cast requires retailer_list_phone_number_input to have a RetailerNumberInputView as
        // its root, and any other root throws ClassCastException here.
        return new ViewHolder((RetailerNumberInputView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.retailer_list_phone_number_input, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RetailerNumberInputItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // Records the item this holder currently shows, and rebinding a recycled holder overwrites
        // it.
        holder.item = item;
        holder.validateNumberForSubmit(item.getNumberInput());
        // The lambda reads getNumberInput when submit fires rather than at bind time, so it sends
        // whatever numberInput holds at that moment.
        RetailerNumberInputView.OnSubmitListener listener = () -> actionListener.onSubmitRetailerPhoneNumber(item.getNumberInput());
        holder.view.setOnSubmitListener(listener);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The callback receives a generic holder, so only this delegate's ViewHolder is handled,
        // and the call still reaches super for all holders.
        if (holder instanceof ViewHolder) {
            // findFocus returns null when nothing inside the row has focus, and then the keyboard
            // is left alone.
            View currentFocus = holder.itemView.findFocus();
            if (currentFocus != null) {
                KeyboardUtil.closeKeyboard(currentFocus);
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements RetailerNumberInputView.OnNumberInputChangeListener {

        public final RetailerNumberInputView view;
        public RetailerNumberInputItem item;

        public ViewHolder(@NonNull RetailerNumberInputView itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
            itemView.setNumberInputChangeListener(this);
        }

        public final void validateNumberForSubmit(String number) {
            // ALPHA builds validate the raw string with the operator PhoneNumberUtils. Every other
            // flavor first passes it through India.sanitizingPhoneNumber and checks the result
            // with India.isValidPhoneNumber. Either way the boolean directly enables or disables
            // submit.
            if (BuildFlavor.ALPHA.isCurrent()) {
                view.enableSubmit(com.lanrotro.plantix.operator.util.PhoneNumberUtils.isValidPhoneNumber(number));
            } else {
                String sanitizedPhoneNumber = PhoneNumberUtils.India.sanitizingPhoneNumber(number);
                view.enableSubmit(PhoneNumberUtils.India.isValidPhoneNumber(sanitizedPhoneNumber));
            }
        }

    }

}
