/*
 * Lists the waypoint files of other worlds as import buttons, six per page, under a fixed back
 * button. init loads the file list, then refreshItemWidgets builds the rows for scrollIndex.
 * Scrolling shifts scrollIndex by one row and rebuilds the rows. Clicking a row reads that file,
 * merges it and shows the added and skipped counts as an overlay message.
 */
package com.evralix.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Scrollable screen listing the waypoint files of other worlds. Selecting one reads and
 * merges its waypoints.
 */
public class ImportWorldScreen extends Screen {

    private static final int ROW_WIDTH = 250;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_STEP = 24;
    private static final int ITEMS_PER_PAGE = 6;

    private final Screen parentScreen;
    private final List<Path> files = new ArrayList<>();
    /**
     * Index in files of the first visible row. It stays 0 when every file fits, and otherwise
     * ranges from 0 to files.size() minus ITEMS_PER_PAGE.
     */
    private int scrollIndex = 0;
    /**
     * Row buttons of the current page, kept so they can be removed before a rebuild; the back
     * button is not in this list and stays.
     */
    private final List<GuiEventListener> dynamicWidgets = new ArrayList<>();

    public ImportWorldScreen(Screen parentScreen) {
        super(I18nHelper.getComponent("import.title"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void init() {
        // Each init re-reads the list and returns to the top, so no old index outlives a changed
        // file list.
        files.clear();
        files.addAll(WaypointRenderer.listOtherWorldFiles());
        scrollIndex = 0;

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        addRenderableWidget(ModernButton.modernBuilder(I18nHelper.getComponent("menu.back"), b -> {
            if (parentScreen != null) {
                ClientCompat.setScreen(minecraft, parentScreen);
            } else {
                this.onClose();
            }
        }).pos(centerX - 90, centerY + 85).size(180, 20).build());

        refreshItemWidgets();
    }

    private void refreshItemWidgets() {
        for (GuiEventListener widget : dynamicWidgets) {
            this.removeWidget(widget);
        }
        dynamicWidgets.clear();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int startIndex = scrollIndex;
        // Clamps the page at the list end: with 8 files and scrollIndex 2, rows 2 to 7 are shown.
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, files.size());

        for (int i = startIndex; i < endIndex; i++) {
            Path file = files.get(i);
            // Rows step down from centerY - 88, so the sixth row (offset 5) starts at centerY +
            // 32, above the back button at centerY + 85.
            int itemY = centerY - 88 + ((i - startIndex) * ROW_STEP);

            // The count is read again for each visible row whenever the page is rebuilt.
            int count = WaypointRenderer.countWaypointsIn(file);
            Component label = I18nHelper.getComponent("import.row",
                    WaypointRenderer.prettyWorldName(file), count);

            // The lambda captures this row's file, so each button imports only its own file; the
            // screen stays open afterwards.
            ModernButton importBtn = ModernButton.modernBuilder(label, b -> {
                List<Waypoint> incoming = WaypointRenderer.loadWaypointsFrom(file);
                WaypointRenderer.MergeResult result = WaypointRenderer.mergeFrom(incoming);
                ClientCompat.setOverlayMessage(minecraft,
                        I18nHelper.getComponent("import.result", result.added(), result.skipped()),
                        false);
            }).pos(centerX - (ROW_WIDTH / 2), itemY).size(ROW_WIDTH, ROW_HEIGHT).build();
            this.addRenderableWidget(importBtn);
            dynamicWidgets.add(importBtn);
        }

    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int total = files.size();
        if (total > ITEMS_PER_PAGE) {
            // A negative vertical amount (wheel down) advances one row; with 10 files the index
            // stops at 4, showing files 4 to 9.
            if (verticalAmount < 0 && scrollIndex < total - ITEMS_PER_PAGE) {
                scrollIndex++;
                refreshItemWidgets();
                return true;
            } else if (verticalAmount > 0 && scrollIndex > 0) {
                scrollIndex--;
                refreshItemWidgets();
                return true;
            }
        }
        // At either limit, or when every file fits on one page, the event goes to the default
        // handling.
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // The panel is drawn before super, so the buttons appear on top of it.
        extractPanel(extractor, this.font, this.getTitle(), centerX, centerY);
        super.extractRenderState(extractor, mouseX, mouseY, partialTick);

        if (files.isEmpty()) {
            extractor.centeredText(this.font, I18nHelper.getComponent("import.no_files"), centerX, centerY - 8, 0xFF7C88A6);
        }
    }

    /** The panel with the title at its top; ModConfigScreen is drawn on the same one. */
    static void extractPanel(GuiGraphicsExtractor extractor, Font font, Component title, int centerX, int centerY) {
        // A 290 by 226 panel centred on the screen, with its top at centerY - 113 and the title at
        // centerY - 107.
        int bgW = 290;
        int bgH = 226;
        int minX = centerX - (bgW / 2);
        int minY = centerY - (bgH / 2);

        extractor.fill(minX, minY, minX + bgW, minY + bgH, 0xD010141E);
        extractor.fill(minX, minY, minX + bgW, minY + 1, 0xFF3D4966);
        extractor.fill(minX, minY + bgH - 1, minX + bgW, minY + bgH, 0xFF3D4966);
        extractor.fill(minX, minY, minX + 1, minY + bgH, 0xFF3D4966);
        extractor.fill(minX + bgW - 1, minY, minX + bgW, minY + bgH, 0xFF3D4966);

        extractor.centeredText(font, title, centerX, minY + 6, 0xFFFFFFFF);
    }
}
