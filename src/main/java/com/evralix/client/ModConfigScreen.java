package com.evralix.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The settings screen that Mod Menu opens: one button per setting, showing its value and
 * changing it when clicked, the import from another world and the sync with Xaero's Minimap.
 */
public class ModConfigScreen extends Screen {

    private static final int ROW_WIDTH = 250;
    private static final int ROW_HEIGHT = 20;
    /** Rows as in ImportWorldScreen: seven fit between centerY-88 and the done button. */
    private static final int ROW_STEP = 24;
    /** The maximum ping distance steps through these, in blocks, and wraps after the last. */
    private static final int[] MAX_DISTANCES = {64, 128, 256, 512, 1024};

    private final Screen parentScreen;

    public ModConfigScreen(Screen parentScreen) {
        super(I18nHelper.getComponent("config.title"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void init() {
        ModConfig config = ModConfig.get();
        addSetting(0, I18nHelper.getComponent("config.follow_render_distance", onOff(config.ping.followRenderDistance)),
                () -> config.ping.followRenderDistance = !config.ping.followRenderDistance);
        addSetting(1, I18nHelper.getComponent("config.max_distance", config.ping.maxDistance),
                () -> config.ping.maxDistance = nextMaxDistance(config.ping.maxDistance));
        addSetting(2, I18nHelper.getComponent("config.hit_fluids", onOff(config.ping.hitFluids)),
                () -> config.ping.hitFluids = !config.ping.hitFluids);
        addSetting(3, I18nHelper.getComponent("config.xaero_enabled", onOff(config.xaeroIntegration.enabled)),
                () -> config.xaeroIntegration.enabled = !config.xaeroIntegration.enabled);

        // The import screen gets this screen as its parent, so its Back returns here.
        addRow(4, I18nHelper.getComponent("config.import_world"),
                b -> ClientCompat.setScreen(minecraft, new ImportWorldScreen(this)));
        addRow(5, I18nHelper.getComponent("config.xaero_import"), b -> showSyncResult(XaeroSync.importNow()));
        addRow(6, I18nHelper.getComponent("config.xaero_export"), b -> showSyncResult(XaeroSync.exportNow()));

        // This is the only place the screen saves; the rows change the settings in memory only.
        addRenderableWidget(ModernButton.modernBuilder(I18nHelper.getComponent("config.done"), b -> {
            config.save();
            ClientCompat.setScreen(minecraft, parentScreen);
        }).pos(this.width / 2 - 90, this.height / 2 + 85).size(180, 20).build());
    }

    private void addRow(int row, Component label, Button.OnPress onPress) {
        // Example: row 0 starts at centerY-88 and row 6 at centerY+56, ending at +76, above the
        // done button at +85.
        addRenderableWidget(ModernButton.modernBuilder(label, onPress)
                .pos(this.width / 2 - (ROW_WIDTH / 2), this.height / 2 - 88 + row * ROW_STEP)
                .size(ROW_WIDTH, ROW_HEIGHT).build());
    }

    /** A setting's button: the change is made, then the screen is laid out again to show it. */
    private void addSetting(int row, Component label, Runnable change) {
        addRow(row, label, b -> {
            change.run();
            // Laying the screen out again rebuilds the buttons, so each label reads the value just
            // changed.
            this.init(minecraft, width, height);
        });
    }

    private static Component onOff(boolean value) {
        return I18nHelper.getComponent(value ? "config.on" : "config.off");
    }

    private static int nextMaxDistance(int current) {
        // Example: 256 gives 512, and 1024 wraps to 64; a value off the list, such as 300, moves
        // to the next larger step, 512.
        for (int distance : MAX_DISTANCES) {
            if (distance > current) return distance;
        }
        return MAX_DISTANCES[0];
    }

    /** importNow and exportNow give null while the integration is off. */
    private void showSyncResult(XaeroSync.SyncResult result) {
        // added and removed fill the two placeholders of config.xaero_result.
        ClientCompat.setOverlayMessage(minecraft, result == null ? I18nHelper.getComponent("config.xaero_off")
                : I18nHelper.getComponent("config.xaero_result", result.added(), result.removed()), false);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        // Drawn before super, so the buttons appear on top of the panel.
        ImportWorldScreen.extractPanel(extractor, this.font, this.getTitle(), this.width / 2, this.height / 2);
        super.extractRenderState(extractor, mouseX, mouseY, partialTick);
    }
}
