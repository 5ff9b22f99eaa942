// Stand-in for Minecraft's Component: a translation key and its style; the stand-in has no language files.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Component {
    private final String key;
    private ChatFormatting style;

    private Component(String key) {
        this.key = key;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public String getString() {
        return key;
    }
}
