// Stand-in for Minecraft 1.21.11's MutableText: its own text, its formatting and the texts appended to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class class_5250 implements class_2561 {
    private final String text;
    private final List<class_124> formatting = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String text) {
        this.text = text;
    }

    /**
     * This stub only adds each formatting to a list; Minecraft merges it into the text's style, so
     * a later color replaces an earlier one.
     */
    public class_5250 method_27692(class_124 formatting) {
        this.formatting.add(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formatting) {
        this.formatting.addAll(Arrays.asList(formatting));
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(text);
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text);
        copy.formatting.addAll(formatting);
        siblings.forEach(sibling -> copy.siblings.add(sibling.method_27661()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5250 that && text.equals(that.text)
            && formatting.equals(that.formatting) && siblings.equals(that.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, formatting, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
