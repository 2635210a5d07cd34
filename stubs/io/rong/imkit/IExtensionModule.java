// Stand-in for RongCloud IMKit's IExtensionModule: a set of plugins (and emoticon tabs) the
// conversation screen's input bar shows, registered with RongExtensionManager.
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    List<IEmoticonTab> getEmoticonTabs();
}
