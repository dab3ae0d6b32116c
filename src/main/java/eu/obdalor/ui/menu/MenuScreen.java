/*
 * Draws a draggable, fixed-size 520 by 340 menu window and routes mouse, scroll, key and character
 * input to its category, module list and theme panels and to any registered color pickers. Render
 * and each mouse handler divide raw mouse coordinates by FIXED_GUI_SCALE over the current GUI
 * scale, so every panel works in one scaled space. In that space the window is centered and
 * shifted by the drag handler's offset. The screen owns the shared state: selected category,
 * search text and the theme toggle. Each change to category or search text is followed by
 * updateModules so the module list stays filtered.
 */
package eu.obdalor.ui.menu;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.framework.screen.CustomScreen;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.impl.visual.MenuModule;
import eu.obdalor.ui.ColorPicker;
import eu.obdalor.ui.menu.dropdown.components.BackgroundComponent;
import eu.obdalor.ui.menu.dropdown.components.CategoryPanel;
import eu.obdalor.ui.menu.dropdown.components.DragHandler;
import eu.obdalor.ui.menu.dropdown.components.ModuleListPanel;
import eu.obdalor.ui.menu.dropdown.components.ThemePanel;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.interfaces.IMinecraft;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.text.msdf.Fonts;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

public class MenuScreen extends CustomScreen implements IMinecraft {
	/**
	 * Created eagerly when the class loads; open() shows this same instance.
	 */
	public static MenuScreen INSTANCE = new MenuScreen();

	/**
	 * The working scale is this divided by the current GUI scale. For example, a GUI scale of 4
	 * gives 0.5, so a raw mouse x of 400 becomes 800 in panel space.
	 */
	private static final int FIXED_GUI_SCALE = 2;

	/**
	 * Its value multiplies nearly every alpha below. It is set directly to 1 on init and open and
	 * to 0 on close.
	 */
	private final Animation openAnimation = new Animation(300L, Easing.BAKEK);
	private boolean closing = false;
	private ModuleCategory selectedCategory = ModuleCategory.VISUALS;
	private boolean showingTheme = false;
	/**
	 * Ranges from 0 to 1 and moves 8 units per second, so a full fade takes about 0.125 seconds.
	 */
	private float themeAnimation = 0f;
	/**
	 * Timestamp of the previous render, used to compute the frame delta.
	 */
	private long lastUpdate = System.currentTimeMillis();

	/**
	 * Pickers are drawn above everything else in render and pruned there once hidden and faded
	 * out.
	 */
	private final List<ColorPicker> colorPickers = new ArrayList<>();
	private final BackgroundComponent background = new BackgroundComponent();
	private final CategoryPanel categoryPanel = new CategoryPanel();
	private final ModuleListPanel moduleListPanel = new ModuleListPanel();
	private final ThemePanel themePanel = new ThemePanel();
	private final DragHandler dragHandler = new DragHandler();

	/**
	 * Cycles through 0 to 1 and drives the pulsing title colour.
	 */
	private float gradientTime = 0f;

	private boolean isSearching = false;
	private String searchInput = "";

	private ColorRGBA getAccentColor() {
		return Umbrella.getInstance().getThemeManager().getAccentColor();
	}

	/**
	 * Linear per-channel interpolation, truncated to int. Example: red 100 to 150 at t = 0.5 gives
	 * 125.
	 */
	private ColorRGBA lerpColor(ColorRGBA a, ColorRGBA b, float t) {
		int r = (int) (a.getRed() + (b.getRed() - a.getRed()) * t);
		int g = (int) (a.getGreen() + (b.getGreen() - a.getGreen()) * t);
		int bCol = (int) (a.getBlue() + (b.getBlue() - a.getBlue()) * t);
		int alpha = (int) (a.getAlpha() + (b.getAlpha() - a.getAlpha()) * t);
		return new ColorRGBA(r, g, bCol, alpha);
	}

	public void refreshColors() {
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		closing = false;
		openAnimation.setValue(1.0f);
		dragHandler.reset();
		showingTheme = false;
		themeAnimation = 0f;
		isSearching = false;
		searchInput = "";
		updateModules();
	}

	private void updateModules() {
		moduleListPanel.updateModules(selectedCategory, searchInput);
	}

	public void showTheme() {
		showingTheme = true;
	}

	@Override
	public void render(UIContext context) {
		float animValue = openAnimation.getValue();
		float mouseX = context.getMouseX();
		float mouseY = context.getMouseY();

		long now = System.currentTimeMillis();
		// Clamped to 0.1 seconds so a long pause cannot jump animations. After a 2 second gap,
		// themeAnimation moves only 0.8.
		float delta = Math.min((now - lastUpdate) / 1000f, 0.1f);
		lastUpdate = now;

		if (showingTheme) {
			themeAnimation = Math.min(1f, themeAnimation + delta * 8f);
		} else {
			themeAnimation = Math.max(0f, themeAnimation - delta * 8f);
		}

		if (animValue > 0) {
			// The dimming backdrop is drawn before the scale is pushed, so it covers the whole
			// unscaled screen.
			context.drawRect(0, 0, field_22789, field_22790,
					new ColorRGBA(0f, 0f, 0f, (int) (80 * animValue)));
		}

		int guiScale = mc.method_22683().method_4476(mc.field_1690.method_42474().method_41753(), mc.method_1573());
		float scale = (float) FIXED_GUI_SCALE / guiScale;
		// This push is matched by the pop at the end of render; render has no early return, which
		// keeps the matrix stack balanced.
		context.method_51448().method_22903();
		context.method_51448().method_22905(scale, scale, 1.0f);

		float scaledMouseX = mouseX / scale;
		float scaledMouseY = mouseY / scale;
		dragHandler.update(scaledMouseX, scaledMouseY);

		// Centers the 520-wide window in scaled units. Example: a scaled width of 960 gives (960 −
		// 520) / 2 = 220, plus any drag offset.
		float windowX = (field_22789 / scale - 520) / 2f + dragHandler.getOffsetX();
		float windowY = (field_22790 / scale - 340) / 2f + dragHandler.getOffsetY();

		background.render(context, windowX, windowY, animValue);
		categoryPanel.render(context, windowX, windowY, scaledMouseX, scaledMouseY, selectedCategory, animValue, isSearching, searchInput);

		class_2960 logo = Umbrella.id("textures/logo.png");
		context.drawRoundedRect(windowX + 15f, windowY + 15f, 22f, 22f, BorderRadius.all(6f),
				new ColorRGBA(20f, 20f, 25f, 0));
		context.drawTexture(logo, windowX + 17f, windowY + 13f, 23f, 23f,
				new ColorRGBA(255f, 255f, 255f, (int) (255 * animValue)));

		// Advances 1.5 cycles per second and wraps, so the sine below swings lerp between 0 and 1
		// about every 0.67 seconds.
		gradientTime += delta * 1.5f;
		if (gradientTime > 1f)
			gradientTime -= 1f;
		float lerp = (float) (0.5 + 0.5 * Math.sin(gradientTime * Math.PI * 2));
		ColorRGBA accentColor = getAccentColor();
		// Adds 50 to red and green, capped at 255, keeps blue and forces full opacity; the title
		// fades between this and the accent.
		ColorRGBA lighterAccent = new ColorRGBA(
				Math.min(255f, accentColor.getRed() + 50f),
				Math.min(255f, accentColor.getGreen() + 50f),
				accentColor.getBlue(),
				255f);
		ColorRGBA gradientColor = lerpColor(accentColor, lighterAccent, lerp);

		context.drawText(Fonts.MEDIUM.getFont(8f), "FunVisuals v2.0", windowX + 45f, windowY + 18f,
				gradientColor.withAlpha((int) (255 * animValue)));
		context.drawText(Fonts.MEDIUM.getFont(6f), "Free", windowX + 45f, windowY + 28f,
				new ColorRGBA(120f, 120f, 125f, (int) (200 * animValue)));

		float contentX = windowX + 130f;
		context.drawText(Fonts.MEDIUM.getFont(7f), "Home", contentX + 15f, windowY + 20f,
				new ColorRGBA(100f, 100f, 105f, (int) (255 * animValue)));
		context.drawText(Fonts.MEDIUM.getFont(7f), ">", contentX + 45f, windowY + 20f,
				new ColorRGBA(60f, 60f, 65f, (int) (255 * animValue)));
		context.drawText(Fonts.MEDIUM.getFont(7f), selectedCategory.name(), contentX + 65f, windowY + 20f,
				new ColorRGBA(230f, 230f, 235f, (int) (255 * animValue)));

		// Counts enabled modules against the total on every frame.
		long enabledCount = Umbrella.getInstance().getModuleManager().getModules().stream()
				.filter(module -> module.isEnabled()).count();
		int totalCount = Umbrella.getInstance().getModuleManager().getModules().size();
		String counter = enabledCount + " / " + totalCount;
		float counterX = windowX + 520 - 60;
		context.drawText(Fonts.MEDIUM.getFont(7f), counter, counterX, windowY + 20f,
				accentColor.withAlpha((int) (255 * animValue)));

		// The theme panel keeps drawing while it fades out, and the module list appears only once
		// themeAnimation drops to 0.01 or below.
		if (themeAnimation > 0.01f) {
			themePanel.render(context, windowX, windowY, scaledMouseX, scaledMouseY, animValue * themeAnimation, false);
		} else {
			moduleListPanel.render(context, windowX, windowY, scaledMouseX, scaledMouseY, animValue, isSearching);
		}

		// Footer text sits 8 units below the window's bottom edge.
		float infoY = windowY + 340 + 8;
		context.drawText(Fonts.MEDIUM.getFont(6f), "channel.example/client", windowX + 16f, infoY,
				new ColorRGBA(100f, 105f, 120f, (int) (120 * animValue)));

		String time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
		// Right-aligns the clock with a 16-unit margin by subtracting its measured width.
		context.drawText(Fonts.MEDIUM.getFont(6f), time,
				windowX + 520 - Fonts.MEDIUM.getFont(6f).width(time) - 16f, infoY,
				new ColorRGBA(100f, 105f, 120f, (int) (120 * animValue)));

		if (dragHandler.getHintAlpha() > 0.01f) {
			String hint = "CTRL+ALT → Reset";
			float hintWidth = Fonts.MEDIUM.getFont(6f).width(hint);
			context.drawText(Fonts.MEDIUM.getFont(6f), hint, windowX + (520 - hintWidth) / 2f,
					windowY + 340 + 20f,
					new ColorRGBA(100f, 105f, 120f, (int) (150 * dragHandler.getHintAlpha() * animValue)));
		}

		for (ColorPicker picker : colorPickers) {
			picker.render(context, scaledMouseX, scaledMouseY);
		}

		// Pruning happens after the for-each loop, so the list is not modified while it is
		// iterated. A picker is dropped only when its animation reads exactly 0 and it is no
		// longer showing.
		colorPickers.removeIf(picker -> picker.getAnimation().getValue() == 0 && !picker.isShowing());
		context.method_51448().method_22909();
	}

	@Override
	public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
		// Click handling checks targets in a fixed order: search box, color pickers, theme toggle,
		// categories, then the active panel. Only an unclaimed middle click starts a drag.
		int guiScale = mc.method_22683().method_4476(mc.field_1690.method_42474().method_41753(), mc.method_1573());
		float scale = (float) FIXED_GUI_SCALE / guiScale;
		double mx = mouseX / scale;
		double my = mouseY / scale;
		float windowX = (field_22789 / scale - 520) / 2f + dragHandler.getOffsetX();
		float windowY = (field_22790 / scale - 340) / 2f + dragHandler.getOffsetY();

		float searchX = windowX + 15;
		float searchY = windowY + 45;
		float searchWidth = 100;
		float searchHeight = 22;

		// The search box covers (15, 45) to (115, 67) relative to the window; a hit turns search
		// on and consumes the click.
		if (mx >= searchX && mx <= searchX + searchWidth &&
				my >= searchY && my <= searchY + searchHeight) {
			isSearching = true;
			return;
		}

		// Any other click ends search but keeps the typed text.
		if (isSearching) {
			isSearching = false;
		}

		for (ColorPicker picker : colorPickers) {
			// isPick is read before the click is forwarded because the click may change it. A
			// hovered or picking picker consumes the click and stops the loop; any other picker is
			// hidden.
			boolean isPick = picker.isPick();
			picker.onMouseClicked(mx, my, button);

			if (picker.isHovered(mx, my) || isPick) {
				return;
			}
			picker.setShowing(false);
		}

		float x = windowX;
		float y = windowY;
		float themeY = y + 340 - 40f;

		// The theme toggle spans x 15 to 115 and the 24 units starting 40 above the window bottom.
		if (mx >= x + 15 && mx <= x + 130 - 15 && my >= themeY && my <= themeY + 24) {
			showingTheme = !showingTheme;
			return;
		}

		// A null result means no category was hit. A new category clears the theme view and
		// search, as setSelectedCategory does.
		ModuleCategory newCat = categoryPanel.mouseClicked(mx, my, windowX, windowY, button);
		if (newCat != null) {
			selectedCategory = newCat;
			showingTheme = false;
			isSearching = false;
			searchInput = "";
			updateModules();
			return;
		}

		if (showingTheme && themePanel.mouseClicked(mx, my, windowX, windowY, button)) {
			return;
		}

		if (!showingTheme && moduleListPanel.mouseClicked(mx, my, windowX, windowY, button)) {
			return;
		}

		if (button == MouseButton.MIDDLE) {
			dragHandler.startDrag(mx, my, windowX, windowY);
		}
	}

	@Override
	public void onMouseReleased(double mouseX, double mouseY, MouseButton button) {
		int guiScale = mc.method_22683().method_4476(mc.field_1690.method_42474().method_41753(), mc.method_1573());
		float scale = (float) FIXED_GUI_SCALE / guiScale;
		double mx = mouseX / scale;
		double my = mouseY / scale;

		// Release reaches the module list only when the theme view is off; pickers always get it.
		if (!showingTheme) {
			moduleListPanel.mouseReleased(mx, my, button);
		}
		for (ColorPicker picker : colorPickers) {
			picker.onMouseReleased(mx, my, button);
		}

		if (button == MouseButton.MIDDLE) {
			dragHandler.stopDrag();
		}
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		int guiScale = mc.method_22683().method_4476(mc.field_1690.method_42474().method_41753(), mc.method_1573());
		float scale = (float) FIXED_GUI_SCALE / guiScale;
		double mx = mouseX / scale;
		double my = mouseY / scale;
		float windowX = (field_22789 / scale - 520) / 2f + dragHandler.getOffsetX();
		float windowY = (field_22790 / scale - 340) / 2f + dragHandler.getOffsetY();

		// Scroll routing follows showingTheme itself, not the fade value, so it switches at once.
		if (showingTheme) {
			return themePanel.mouseScrolled(mx, my, verticalAmount, windowX, windowY);
		}
		return moduleListPanel.mouseScrolled(mx, my, verticalAmount, windowX, windowY);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// While searching, every key is consumed. Key 256 clears the text and exits, 257 or 335
		// exit and keep the text, and 259 removes the last character.
		if (isSearching) {
			if (keyCode == 256) {
				isSearching = false;
				searchInput = "";
				updateModules();
				return true;
			}
			if (keyCode == 257 || keyCode == 335) {
				isSearching = false;
				return true;
			}
			if (keyCode == 259) {
				if (!searchInput.isEmpty()) {
					searchInput = searchInput.substring(0, searchInput.length() - 1);
					updateModules();
				}
				return true;
			}
			return true;
		}
		
		// Binding mode has highest priority - handle all keys
		if (moduleListPanel.isBindingMode()) {
			return moduleListPanel.keyPressed(keyCode, scanCode, modifiers);
		}

		// With the theme view off, the module list gets the key before the screen's own shortcuts.
		if (!showingTheme && moduleListPanel.keyPressed(keyCode, scanCode, modifiers)) {
			return true;
		}

		// Key 256 first closes the theme view if open. Otherwise it closes the screen and disables
		// MenuModule when that module is enabled.
		if (keyCode == 256) {
			if (showingTheme) {
				showingTheme = false;
				return true;
			}
			method_25419();
			MenuModule menuModule = Umbrella.getInstance().getModuleManager()
					.getModule(MenuModule.class);
			if (menuModule != null && menuModule.isEnabled()) {
				menuModule.disable();
			}
			return true;
		}

		// The drag handler decides from key and modifiers whether the window position should
		// reset.
		if (dragHandler.isResetNeeded(keyCode, modifiers)) {
			dragHandler.reset();
			return true;
		}

		return false;
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		// Each typed character is appended and the list refiltered immediately.
		if (isSearching) {
			searchInput += chr;
			updateModules();
			return true;
		}
		if (!showingTheme) {
			return moduleListPanel.charTyped(chr, modifiers);
		}
		return false;
	}

	@Override
	public void method_25419() {
		// Marks the screen as closing and zeroes the fade before the superclass runs.
		closing = true;
		openAnimation.setValue(0f);
		super.method_25419();
	}

	public boolean method_25421() {
		return false;
	}

	public void open() {
		// Does nothing unless mc.field_1755 is null. It resets the closing flag and fade before
		// passing this screen to mc.method_1507.
		if (mc.field_1755 == null) {
			closing = false;
			openAnimation.setValue(1f);
			mc.method_1507(this);
		}
	}

	public void setSelectedCategory(ModuleCategory category) {
		// Selecting the current category again is a no-op, so its search text survives.
		if (this.selectedCategory != category) {
			this.selectedCategory = category;
			this.showingTheme = false;
			this.isSearching = false;
			this.searchInput = "";
			updateModules();
		}
	}

	public void addColorPicker(ColorPicker picker) {
		colorPickers.add(picker);
	}

	public void removeColorPicker(ColorPicker picker) {
		colorPickers.remove(picker);
	}

	public boolean isClosing() {
		return closing;
	}

	/**
	 * Returns the live list, so callers' changes affect what render draws and prunes.
	 */
	public List<ColorPicker> getColorPickers() {
		return colorPickers;
	}
}
