// Stand-in for Minecraft 1.21.11's PlayerManager: the players online and the operators.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.server.PlayerConfigEntry;

public final class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<PlayerConfigEntry> operators = new HashSet<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public boolean method_14569(PlayerConfigEntry player) {
        return operators.contains(player);
    }

    public void addToOperators(PlayerConfigEntry player) {
        // Unlike the game's, this stores no permission level and resends no command tree.
        operators.add(player);
    }
}
