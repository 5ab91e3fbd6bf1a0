// Stand-in for Minecraft 1.21.11's Text. There are no language files, so a translatable text reads as its fallback.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_48321(String key, String fallback) {
        return new class_5250(fallback);
    }

    String getString();

    class_5250 method_27661();
}
