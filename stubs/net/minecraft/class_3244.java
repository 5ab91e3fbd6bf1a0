// Stand-in for Minecraft 1.21.11's ServerPlayNetworkHandler: keeps every packet sent to the player, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_3244 {
    public final List<class_2596<?>> sentPackets = new ArrayList<>();

    public void method_14364(class_2596<?> packet) {
        sentPackets.add(packet);
    }
}
