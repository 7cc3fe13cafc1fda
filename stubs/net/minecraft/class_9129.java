// Stands in for Minecraft's packet buffer, over netty's.
package net.minecraft;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

public class class_9129 {
    private final ByteBuf buf = Unpooled.buffer();

    public void method_53002(int value) {
        buf.writeInt(value);
    }

    public void method_52974(long value) {
        buf.writeLong(value);
    }

    public void method_52964(boolean value) {
        buf.writeBoolean(value);
    }

    public int readInt() {
        return buf.readInt();
    }

    public long readLong() {
        return buf.readLong();
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    /**
     * Prefixes a four-byte length with no cap; Minecraft writes a VarInt and limits string length.
     */
    public void writeString(String value) {
        buf.writeInt(ByteBufUtil.utf8Bytes(value));
        buf.writeCharSequence(value, StandardCharsets.UTF_8);
    }

    public String readString() {
        return buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
    }
}
