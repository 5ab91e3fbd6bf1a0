// Stand-in for Minecraft 1.21.11's PlayerEntity: its inventory, sneaking and the messages it was sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1297 {
    public final List<class_2561> messages = new ArrayList<>();
    public final List<class_2561> actionBarMessages = new ArrayList<>();
    private final class_1661 inventory = new class_1661();
    private boolean sneaking;

    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.method_67532() : 40);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.field_5810);
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * This stub only records each message in these lists; Minecraft's server player sends it to
     * the client.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBarMessages : messages).add(message);
    }
}
