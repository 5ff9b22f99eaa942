// Stand-in for Minecraft's network buffer type; nothing is sent in the stand-in.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
