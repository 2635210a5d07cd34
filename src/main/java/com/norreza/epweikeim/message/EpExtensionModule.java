/*
 * Picks the input-bar plugins for a conversation and keeps the default emoticon tabs. Private
 * chats get the image, contact, quick-phrase and task-list plugins in that order; any other
 * conversation type gets only the image plugin.
 */
package com.norreza.epweikeim.message;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class EpExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }


    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

        // Fresh plugin instances are made on every call.
        List<IPluginModule> pluginModules = new ArrayList<>();
        EpImagePlugin imgPlugin = new EpImagePlugin();
        EpcontactPlugin contactPlugin = new EpcontactPlugin();
        FastMsgPlugin fastMsgPlugin = new FastMsgPlugin();
        TaskListPlugin taskListPlugin = new TaskListPlugin();
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            pluginModules.add(imgPlugin);
            pluginModules.add(contactPlugin);
            pluginModules.add(fastMsgPlugin);
            pluginModules.add(taskListPlugin);

        } else {
            pluginModules.add(imgPlugin);
        }
        return pluginModules;
    }
}
