// Stand-in for RongCloud IMKit's IEmoticonTab: one tab of the emoticon panel. This stand-in's
// input bar has no emoticon panel, so nothing is asked of a tab.
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
