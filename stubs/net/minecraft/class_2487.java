// Stands in for Minecraft's compound tag, held as JSON where the game writes NBT.
package net.minecraft;

import java.util.Set;

import com.google.gson.JsonObject;

public class class_2487 {
    final JsonObject json;

    public class_2487() {
        this(new JsonObject());
    }

    class_2487(JsonObject json) {
        this.json = json;
    }

    public void method_10569(String key, int value) {
        json.addProperty(key, value);
    }

    public void method_10544(String key, long value) {
        json.addProperty(key, value);
    }

    public void method_10566(String key, class_2487 value) {
        json.add(key, value.json);
    }

    public class_2487 method_10562(String key) {
        return json.has(key) ? new class_2487(json.getAsJsonObject(key)) : new class_2487();
    }

    public Set<String> method_10541() {
        return json.keySet();
    }

    /**
     * A value that is not numeric throws here, where the game's compound returns 0.
     */
    public int method_10550(String key) {
        return json.has(key) ? json.get(key).getAsInt() : 0;
    }

    public long method_10537(String key) {
        return json.has(key) ? json.get(key).getAsLong() : 0;
    }
}
