/*
 * Provider for private-conversation list items; newView and bindView only call
 * PrivateConversationProvider, so items look the same as the parent's.
 */
package com.norreza.epweikeim.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

public class EpIMAdapter extends PrivateConversationProvider {
    @Override
    public void bindView(View view, int i, UIConversation uiConversation) {
        super.bindView(view, i, uiConversation);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return super.newView(context, viewGroup);
    }
}
