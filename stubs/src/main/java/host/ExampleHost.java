// The example host: plays Fabric Loader's and the game's part for the mod, in one process. It
// loads the mod through fabric.mod.json and lets a player act and type commands at standard input.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_1657;
import net.minecraft.class_1826;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.class_898;
import net.minecraft.server.MinecraftServer;

public final class ExampleHost {
    private static boolean loaded;

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218(server);
    public final class_746 player = new class_746(world, "Player");
    public final class_310 client = class_310.method_1551();
    private final class_4184 camera = new class_4184();
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private class_332 lastFrame = new class_332(427, 240);

    /** Plays the loader: creates each main, then each client entrypoint of fabric.mod.json, once. */
    public static void loadMod() throws Exception {
        if (loaded) return;
        loaded = true;
        List<String> mains = new ArrayList<>();
        List<String> clients = new ArrayList<>();
        for (URL url : Collections.list(ExampleHost.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                // Each entry must be a plain class name and both the main and client arrays must
                // exist, while Fabric Loader lets either be missing and also takes adapter objects
                // and method references.
                JsonObject entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
                entrypoints.getAsJsonArray("main").forEach(e -> mains.add(e.getAsString()));
                entrypoints.getAsJsonArray("client").forEach(e -> clients.add(e.getAsString()));
            }
        }
        for (String name : mains) ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
        for (String name : clients) ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
    }

    /** A server with one flat world, one oak tree, one hut and one player, as single-player starts it. */
    public ExampleHost() throws Exception {
        loadMod();
        world.method_29199(1000L);
        for (int y = 64; y <= 68; y++) world.setBlockState(new class_2338(0, y, 8), class_2248.OAK_LOG.getDefaultState());
        for (int x = -2; x <= 2; x++) for (int y = 67; y <= 69; y++) for (int z = 6; z <= 10; z++) {
            if (world.method_8320(new class_2338(x, y, z)).isAir()) world.setBlockState(new class_2338(x, y, z), class_2248.OAK_LEAVES.getDefaultState());
        }
        // The hut: walls of planks around x -3..1, z -12..-8, a door toward the spawn, a roof 4 above the floor.
        for (int x = -3; x <= 1; x++) for (int z = -12; z <= -8; z++) for (int y = 64; y <= 67; y++) {
            boolean wall = x == -3 || x == 1 || z == -12 || z == -8;
            boolean door = x == -1 && z == -8 && y <= 65;
            if (y == 67 || wall && !door) world.setBlockState(new class_2338(x, y, z), class_2248.OAK_PLANKS.getDefaultState());
        }
        player.method_5808(0.5, 64.0, 0.5, 0.0f, 0.0f);
        player.permissionLevel = 4; // the owner of a single-player world with cheats on
        world.method_8649(player);
        client.field_1724 = player;
        client.field_1687 = new class_638(world);
        client.server = server;
        // The registry access argument is null here, unlike the game, which hands a real one to
        // every listener.
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, null, class_2170.class_5364.INTEGRATED);
    }

    /** One server tick, then one client frame with the jump key as it is. */
    public void tick() {
        server.tick();
        camera.setYaw(player.method_36454());
        lastFrame = new class_332(427, 240);
        // Tick delta is always 0 here, while the game passes the fraction of a tick elapsed since
        // the last tick.
        HudRenderCallback.EVENT.invoker().onHudRender(lastFrame, 0.0f);
    }

    public void ticks(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    public class_332 lastFrame() {
        return lastFrame;
    }

    /** Runs one typed line, as the player would act. */
    public void run(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "" -> { }
            case "wait" -> ticks(Integer.parseInt(w[1]));
            case "tp" -> {
                player.method_5808(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                        w.length > 4 ? Float.parseFloat(w[4]) : player.method_36454(), w.length > 5 ? Float.parseFloat(w[5]) : player.method_36455());
                player.method_18800(0.0, 0.0, 0.0);
            }
            case "space" -> {
                for (int i = 0; i < (w.length > 1 ? Integer.parseInt(w[1]) : 1); i++) {
                    client.field_1690.field_1903.setPressed(true);
                    tick();
                    client.field_1690.field_1903.setPressed(false);
                    tick();
                }
            }
            case "use" -> use();
            case "attack" -> {
                class_1297 target = entityUnderCrosshair();
                if (target != null) target.method_5643(player.method_48923().playerAttack(player), 1.0f);
            }
            case "sleep" -> player.sleep(player.method_24515());
            case "wake" -> player.wakeUp();
            case "save" -> save();
            case "entities" -> listEntities();
            case "hud" -> lastFrame.drawn.forEach(System.out::println);
            case "render" -> render();
            case "tab" -> {
                FabricItemGroupEntries entries = new FabricItemGroupEntries();
                ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).invoker().modifyEntries(entries);
                entries.getItems().forEach(item -> System.out.println("tab spawn_eggs: " + item));
            }
            default -> {
                if (!line.startsWith("/")) {
                    System.out.println("Unknown action: " + line);
                    return;
                }
                try {
                    server.dispatcher.execute(line.substring(1), new class_2168(player));
                } catch (CommandSyntaxException e) {
                    System.out.println("§c" + e.getMessage());
                }
            }
        }
    }

    private void use() {
        class_1297 target = entityUnderCrosshair();
        if (target != null) {
            System.out.println("use on " + target + ": " + target.interact(player, class_1268.MAIN_HAND));
            return;
        }
        class_3965 hit = blockUnderCrosshair();
        // Only the mod's spawn egg is ever used on a block, whatever the player holds, unlike the
        // game, which uses the held item.
        if (hit.method_17783() == class_239.class_240.field_1332) {
            ((class_1826) class_7923.field_41178.get(new class_2960("the-choke", "the_choke_spawn_egg"))).useOnBlock(world, hit.method_17777(), player);
        }
    }

    private class_3965 blockUnderCrosshair() {
        class_243 eye = player.method_33571();
        class_243 end = eye.method_1019(player.method_5828(1.0f).method_1021(4.5));
        return world.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
    }

    /** The nearest entity whose box the look ray enters within 4.5 blocks, before any block. */
    private class_1297 entityUnderCrosshair() {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5828(1.0f);
        class_3965 block = blockUnderCrosshair();
        double best = block.method_17783() == class_239.class_240.field_1332 ? eye.distanceTo(new class_243(block.method_17777().method_10263() + 0.5,
                block.method_17777().method_10264() + 0.5, block.method_17777().method_10260() + 0.5)) : 4.5;
        class_1297 found = null;
        for (class_1297 e : world.getEntities()) {
            if (e == player || e.isRemoved()) continue;
            double t = enterDistance(e.method_5829(), eye, look);
            // Entities count out to 4.5 blocks, as blocks do, while survival Minecraft targets
            // entities only within 3 blocks.
            if (t >= 0 && t <= best) {
                best = t;
                found = e;
            }
        }
        return found;
    }

    private static double enterDistance(class_238 box, class_243 from, class_243 dir) {
        double[] o = {from.field_1352, from.field_1351, from.field_1350};
        double[] d = {dir.field_1352, dir.field_1351, dir.field_1350};
        double[] lo = {box.minX, box.minY, box.minZ};
        double[] hi = {box.maxX, box.maxY, box.maxZ};
        double near = 0.0;
        double far = Double.MAX_VALUE;
        for (int a = 0; a < 3; a++) {
            if (Math.abs(d[a]) < 1.0E-9) {
                if (o[a] < lo[a] || o[a] > hi[a]) return -1;
                continue;
            }
            double t1 = (lo[a] - o[a]) / d[a];
            double t2 = (hi[a] - o[a]) / d[a];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
        }
        return near <= far ? near : -1;
    }

    /** Saves every entity but the player to NBT and loads it back into a new entity of its type in its place. */
    private void save() {
        List<class_1297> entities = world.getEntities();
        for (int i = 0; i < entities.size(); i++) {
            class_1297 old = entities.get(i);
            if (old instanceof class_1657) continue;
            class_2487 nbt = new class_2487();
            old.writeNbt(nbt);
            class_1297 copy = old.getType().create(world);
            copy.readNbt(nbt);
            entities.set(i, copy);
            System.out.println("saved and loaded " + old + " as " + copy);
        }
    }

    private void listEntities() {
        for (class_1297 e : world.getEntities()) {
            if (e == player) continue;
            System.out.printf("%s yaw %.1f data %s%n", e, e.method_36454(), e.getDataTracker().entries());
        }
        System.out.println(player + " effects " + player.getStatusEffects().values());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void render() {
        class_5617.class_5618 context = new class_5617.class_5618(new class_898(camera));
        for (class_1297 e : world.getEntities()) {
            class_5617 factory = EntityRendererRegistry.get(e.getType());
            // A fixed 64-block cutoff is used, where the game's entity render distance depends on
            // the entity's size and the entity distance option.
            if (e == player || factory == null || e.method_5858(player) > 64 * 64) continue;
            // Renderers are created once per type and kept, while the game rebuilds them on each
            // resource reload.
            class_897 renderer = renderers.computeIfAbsent(e.getType(), t -> factory.create(context));
            VertexRecorder recorder = new VertexRecorder();
            renderer.method_3936(e, e.method_36454(), 0.0f, new class_4587(), recorder, renderer.getLight(e, 0.0f));
            System.out.println("render " + e + " texture " + renderer.method_3931(e));
            recorder.report().forEach(line -> System.out.println("  " + line));
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        ExampleHost host = new ExampleHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println("> " + line);
            host.run(line);
        }
    }
}
