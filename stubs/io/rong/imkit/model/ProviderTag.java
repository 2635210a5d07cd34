// Stand-in for RongCloud IMKit's @ProviderTag: names the message content class a message provider
// draws, and how the kit shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showReadState() default false;

    /**
     * Whether a failed or still sending message of this kind shows a warning mark.
     */
    boolean showWarning() default true;
}
