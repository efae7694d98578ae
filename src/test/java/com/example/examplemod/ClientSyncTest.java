/*
 * Checks that commands and logins reach the client: stored darkness, the frontline tag and the
 * minimap area, each read back from the client holders, plus what the HUD draws. Payloads sent to
 * a player are handled at once, so client state can be asserted right after a command.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.ClientDarknessState;
import com.example.examplemod.client.ClientFrontlineData;
import com.example.examplemod.network.DarknessSyncPayload;
import com.example.examplemod.network.FrontlineMinimapSyncPayload;
import com.example.examplemod.network.FrontlineSyncPayload;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class ClientSyncTest extends HostTest {

    /**
     * Posts one post-render HUD event and returns the draw calls the graphics object recorded.
     */
    private static List<String> hud() {
        GuiGraphics graphics = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return graphics.drawn;
    }

    @Test
    void nightDarknessIsStoredShownAndReachesTheClientAndItsOverlay() {
        // The command returns the stored percentage, 50, which the client holds as 0.5.
        assertEquals(50, run(admin, "/frontline night darkness 50"));
        assertEquals(0.5F, ClientDarknessState.get());
        assertEquals(List.of("fill 0,0 -> 320,240 colour 80000000"), hud());
        // Without a value the command reports the current percentage and returns it.
        assertEquals(50, run(admin, "/frontline night darkness"));
        assertEquals("§eFrontline: текущая тьма ночи — 50%", last(admin.messages));
        run(admin, "/frontline night darkness 0");
        // At 0 the overlay draws nothing at all.
        assertEquals(List.of(), hud());
    }

    @Test
    void aPlayerWhoLogsInGetsTheDarknessAndTheFrontlineData() {
        run(admin, "/frontline night darkness 35");
        run(admin, "/frontline zone set 0 0 31 31");
        ServerPlayer bob = server.login("Bob", 0);
        // Login sends darkness first and the frontline tag second, so the indices are fixed.
        assertEquals(new DarknessSyncPayload(0.35F), bob.payloads.get(0));
        FrontlineSyncPayload sync = (FrontlineSyncPayload) bob.payloads.get(1);
        assertTrue(sync.data().toString().contains("warzoneCorner2={x=31, y=0, z=31}"));
        // The client keeps the tag exactly as it was sent.
        assertEquals(sync.data().toString(), ClientFrontlineData.data().toString());
        assertEquals(0.35F, ClientDarknessState.get());
    }

    @Test
    void aMinimapSyncPassesItsCodecIntoTheClientData() {
        PacketDistributor.sendToPlayer(admin, new FrontlineMinimapSyncPayload(new BlockPos(-32, 0, 48), 256));
        assertEquals(new BlockPos(-32, 0, 48), ClientFrontlineData.minimapCorner());
        assertEquals(256, ClientFrontlineData.minimapSize());
    }
}
