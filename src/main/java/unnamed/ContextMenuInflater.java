/*
 * Inflates menu XML resources into support-library menus by walking the pull parser itself, and
 * hands any other Menu to the platform inflater. inflate opens the resource parser and closes it
 * whatever happens. parseMenu walks the events and feeds group and item start tags into a
 * MenuItemState, which keeps the group defaults and the current item's attributes. It recurses on
 * nested menu tags to fill submenus, and it adds an item at its end tag unless a nested menu
 * already added it. Action views, action providers and onClick handlers are built by reflection,
 * and the handlers are bound to the Activity found by unwrapping the inflater's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.internal.view.SupportMenu;
import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses menu XML itself only when the target is a SupportMenu; any other Menu goes to the platform
 * inflater.
 */
public class ContextMenuInflater extends MenuInflater {
    public static final Class[] ACTION_VIEW_CONSTRUCTOR_SIGNATURE;
    public static final Class[] ACTION_PROVIDER_CONSTRUCTOR_SIGNATURE;
    /**
     * Argument array handed to those constructors; the constructor fills it with the inflater's
     * context, and the provider array is the very same array.
     */
    public final Object[] actionViewConstructorArguments;
    public final Object[] actionProviderConstructorArguments;
    public Context context;
    /**
     * Lazily resolved target for onClick handlers, filled by getRealActivity.
     */
    public Object realActivity;

    static {
        // Both signatures are the same one-element array, so action view and action provider
        // classes named in XML each need a public constructor taking only a Context.
        ACTION_VIEW_CONSTRUCTOR_SIGNATURE = new Class[]{Context.class};
        ACTION_PROVIDER_CONSTRUCTOR_SIGNATURE = ACTION_VIEW_CONSTRUCTOR_SIGNATURE;
    }

    public ContextMenuInflater(final Context context) {
        super(context);
        this.context = context;
        this.actionViewConstructorArguments = new Object[]{context};
        this.actionProviderConstructorArguments = this.actionViewConstructorArguments;
    }

    /**
     * Non-support menus go straight to the platform inflater. For support menus, XML errors and
     * I/O errors are both rethrown as InflateException with the original as cause, and the parser
     * is closed in every case.
     */
    @Override
    public void inflate(int menuRes, final Menu menu) {
        if (!(menu instanceof SupportMenu)) {
            super.inflate(menuRes, menu);
            return;
        }
        XmlResourceParser parser = null;
        try {
            parser = this.context.getResources().getLayout(menuRes);
            // The attribute set is a view of the parser, so each read through attrs sees the
            // attributes of whatever tag the parser is on at that moment.
            final AttributeSet attrs = Xml.asAttributeSet(parser);
            this.parseMenu(parser, attrs, menu);
        } catch (final XmlPullParserException e) {
            throw new InflateException("Error inflating menu XML", e);
        } catch (final IOException e) {
            throw new InflateException("Error inflating menu XML", e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Expects the parser to be at or before a menu start tag, and reads up to and including that
     * menu's end tag, leaving the parser there; this is what lets the recursive call for a nested
     * menu hand control back to the enclosing loop.
     */
    public final void parseMenu(final XmlPullParser parser, final AttributeSet attrs,
                                final Menu menu) throws IOException, XmlPullParserException {
        final MenuItemState itemState = new MenuItemState(menu);
        int eventType = parser.getEventType();
        // Skips leading events to the first start tag, which must be menu; any other tag name
        // throws. If the document ends first, the main loop below throws on END_DOCUMENT.
        do {
            if (eventType == XmlPullParser.START_TAG) {
                final String tagName = parser.getName();
                if (tagName.equals("menu")) {
                    eventType = parser.next();
                    break;
                }
                throw new RuntimeException("Expecting menu, got " + tagName);
            } else {
                eventType = parser.next();
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);
        // While inside an unrecognized tag, start tags are ignored until an end tag with that
        // tag's name arrives.
        boolean lookingForEndOfUnknownTag = false;
        String unknownTagName = null;
        boolean reachedEndOfMenu = false;
        while (!reachedEndOfMenu) {
            switch (eventType) {
                case XmlPullParser.END_DOCUMENT: {
                    throw new RuntimeException("Unexpected end of document");
                }
                case XmlPullParser.START_TAG: {
                    if (lookingForEndOfUnknownTag) {
                        break;
                    }
                    final String tagName = parser.getName();
                    if (tagName.equals("group")) {
                        itemState.readGroup(attrs);
                        break;
                    }
                    if (tagName.equals("item")) {
                        itemState.readItem(attrs);
                        break;
                    }
                    if (tagName.equals("menu")) {
                        // A nested menu becomes a submenu of the current item. The recursive call
                        // starts on this same menu start tag and stops on its end tag.
                        final SubMenu subMenu = itemState.addSubMenuItem();
                        this.parseMenu(parser, attrs, subMenu);
                        break;
                    }
                    lookingForEndOfUnknownTag = true;
                    unknownTagName = tagName;
                    break;
                }
                case XmlPullParser.END_TAG: {
                    final String tagName = parser.getName();
                    if (lookingForEndOfUnknownTag && tagName.equals(unknownTagName)) {
                        lookingForEndOfUnknownTag = false;
                        unknownTagName = null;
                        break;
                    }
                    if (tagName.equals("group")) {
                        // Ending a group restores the group defaults, so later items outside any
                        // group get group id 0 and are visible and enabled by default.
                        itemState.reset();
                        break;
                    }
                    if (tagName.equals("item")) {
                        // Pending here means the item was already added as a submenu by a nested
                        // menu tag, so it must not be added a second time.
                        if (itemState.isItemPending()) {
                            break;
                        }
                        // An item whose action provider reports a submenu is added as a submenu
                        // item even without nested XML.
                        if (itemState.itemActionProvider != null && itemState.itemActionProvider.hasSubMenu()) {
                            itemState.addSubMenuItem();
                            break;
                        }
                        itemState.addItem();
                        break;
                    } else {
                        if (tagName.equals("menu")) {
                            // Only this level's own end tag stops the loop, because nested menu
                            // end tags are consumed inside the recursive call.
                            reachedEndOfMenu = true;
                            break;
                        }
                        break;
                    }
                }
            }
            eventType = parser.next();
        }
    }

    /**
     * Resolves the onClick target once and caches it. A null result is not cached, so resolution
     * runs again on the next call.
     */
    public Object getRealActivity() {
        if (this.realActivity == null) {
            this.realActivity = this.findActivity(this.context);
        }
        return this.realActivity;
    }

    /**
     * Unwraps ContextWrapper base contexts until an Activity is found. If the chain ends at a
     * context that is neither, that context is returned, and a null base context yields null.
     */
    public final Object findActivity(final Object cont) {
        if (cont instanceof Activity) {
            return cont;
        }
        if (cont instanceof ContextWrapper) {
            return this.findActivity(((ContextWrapper) cont).getBaseContext());
        }
        return cont;
    }

    /**
     * Click listener that calls a public method of the target, named by android:onClick and taking
     * a single MenuItem.
     */
    public static class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
        public static final Class[] MENU_ITEM_ARG_TYPES;

        static {
            MENU_ITEM_ARG_TYPES = new Class[]{MenuItem.class};
        }

        public Object target;
        public Method method;

        public MenuItemClickHandler(final Object realTarget, final String methodName) {
            this.target = realTarget;
            final Class<?> targetClass = realTarget.getClass();
            try {
                // getMethod finds public methods only, inherited ones included. If none matches,
                // the failure is rethrown as InflateException naming the method and class, with
                // the lookup error as cause.
                this.method = targetClass.getMethod(methodName, MENU_ITEM_ARG_TYPES);
            } catch (final Exception e) {
                final InflateException ex = new InflateException("Couldn't resolve menu item onClick handler " + methodName + " in class " + targetClass.getName());
                ex.initCause(e);
                throw ex;
            }
        }

        @Override
        public boolean onMenuItemClick(final MenuItem item) {
            try {
                final Class<?> returnType = this.method.getReturnType();
                // Only a primitive boolean return is passed back as the click result; any other
                // return type, void included, counts as handled and yields true. Reflection
                // failures, including exceptions thrown by the method itself, are wrapped in
                // RuntimeException.
                if (returnType == Boolean.TYPE) {
                    return (Boolean) this.method.invoke(this.target, item);
                }
                this.method.invoke(this.target, item);
                return true;
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Holds parsing state for one menu level. It keeps the group defaults, set by readGroup and
     * cleared by reset, and the attributes of the latest item start tag, which are applied when
     * addItem or addSubMenuItem creates the item.
     */
    public class MenuItemState {
        public Menu menu;
        public int groupId;
        public int groupCategory;
        public int orderInCategory;
        public int checkableBehavior;
        public boolean groupVisible;
        public boolean groupEnabled;
        /**
         * False after readItem and true once the item has been added; parseMenu checks it at the
         * item end tag to avoid adding the item twice.
         */
        public boolean itemPending;
        public int itemId;
        /**
         * Combined category and order, passed as the order argument to Menu.add and
         * Menu.addSubMenu.
         */
        public int itemCategoryOrder;
        public CharSequence itemTitle;
        public CharSequence itemTitleCondensed;
        public int itemIconResId;
        public char itemAlphabeticShortcut;
        public int itemAlphabeticModifiers;
        public char itemNumericShortcut;
        public int itemNumericModifiers;
        /**
         * 0 means not checkable and 1 checkable; 2 or more also makes the item exclusive, as
         * applyToItem reads it.
         */
        public int itemCheckable;
        public boolean itemChecked;
        public boolean itemVisible;
        public boolean itemEnabled;
        public int itemShowAsAction;
        public int itemActionLayout;
        public String itemActionViewClassName;
        public String itemActionProviderClassName;
        public CharSequence itemContentDescription;
        public CharSequence itemTooltipText;
        public ColorStateList itemIconTintList;
        public PorterDuff.Mode itemIconTintMode;
        public String itemListenerMethodName;
        public ActionProvider itemActionProvider;

        public MenuItemState(final Menu menu) {
            this.itemIconTintList = null;
            this.itemIconTintMode = null;
            this.menu = menu;
            this.reset();
        }

        /**
         * Restores only the group defaults. Item fields need no reset because readItem overwrites
         * every one of them.
         */
        public void reset() {
            this.groupId = 0;
            this.groupCategory = 0;
            this.orderInCategory = 0;
            this.checkableBehavior = 0;
            this.groupVisible = true;
            this.groupEnabled = true;
        }

        public void readGroup(final AttributeSet attrs) {
            // These values become the defaults for the items that follow, until the group's end
            // tag calls reset.
            final TypedArray a = ContextMenuInflater.this.context.obtainStyledAttributes(attrs, R.styleable.MenuGroup);
            this.groupId = a.getResourceId(R.styleable.MenuGroup_android_id, 0);
            this.groupCategory = a.getInt(R.styleable.MenuGroup_android_menuCategory, 0);
            this.orderInCategory = a.getInt(R.styleable.MenuGroup_android_orderInCategory, 0);
            this.checkableBehavior = a.getInt(R.styleable.MenuGroup_android_checkableBehavior, 0);
            this.groupVisible = a.getBoolean(R.styleable.MenuGroup_android_visible, true);
            this.groupEnabled = a.getBoolean(R.styleable.MenuGroup_android_enabled, true);
            a.recycle();
        }

        public void readItem(final AttributeSet attrs) {
            final TintTypedArray a = TintTypedArray.obtainStyledAttributes(ContextMenuInflater.this.context, attrs, R.styleable.MenuItem);
            this.itemId = a.getResourceId(R.styleable.MenuItem_android_id, 0);
            // Category and order fall back to the enclosing group's values when the item omits
            // them.
            final int category = a.getInt(R.styleable.MenuItem_android_menuCategory, this.groupCategory);
            // Example: a category of 0x00030000 with order 5 gives 0x00030005. An order wider than
            // 16 bits is cut down by the mask, so 70000 (0x11170) becomes 0x1170.
            final int order = a.getInt(R.styleable.MenuItem_android_orderInCategory, this.orderInCategory);
            // category in the high 16 bits, order in the low 16 bits
            this.itemCategoryOrder = (category & Menu.CATEGORY_MASK) | (order & Menu.USER_MASK);
            this.itemTitle = a.getText(R.styleable.MenuItem_android_title);
            this.itemTitleCondensed = a.getText(R.styleable.MenuItem_android_titleCondensed);
            this.itemIconResId = a.getResourceId(R.styleable.MenuItem_android_icon, 0);
            this.itemAlphabeticShortcut = this.firstChar(a.getString(R.styleable.MenuItem_android_alphabeticShortcut));
            // Shortcut modifiers default to Ctrl when the attribute is absent.
            this.itemAlphabeticModifiers = a.getInt(R.styleable.MenuItem_alphabeticModifiers, KeyEvent.META_CTRL_ON);
            this.itemNumericShortcut = this.firstChar(a.getString(R.styleable.MenuItem_android_numericShortcut));
            this.itemNumericModifiers = a.getInt(R.styleable.MenuItem_numericModifiers, KeyEvent.META_CTRL_ON);
            // An explicit android:checkable maps to 1 or 0; otherwise the group's
            // checkableBehavior value is inherited.
            if (a.hasValue(R.styleable.MenuItem_android_checkable)) {
                this.itemCheckable = (a.getBoolean(R.styleable.MenuItem_android_checkable, false) ? 1 : 0);
            } else {
                this.itemCheckable = this.checkableBehavior;
            }
            this.itemChecked = a.getBoolean(R.styleable.MenuItem_android_checked, false);
            // Visibility and enabled state default to the group's values.
            this.itemVisible = a.getBoolean(R.styleable.MenuItem_android_visible, this.groupVisible);
            this.itemEnabled = a.getBoolean(R.styleable.MenuItem_android_enabled, this.groupEnabled);
            // -1 marks showAsAction as absent, so applyToItem leaves the item's own setting
            // untouched.
            this.itemShowAsAction = a.getInt(R.styleable.MenuItem_showAsAction, -1);
            this.itemListenerMethodName = a.getString(R.styleable.MenuItem_android_onClick);
            this.itemActionLayout = a.getResourceId(R.styleable.MenuItem_actionLayout, 0);
            this.itemActionViewClassName = a.getString(R.styleable.MenuItem_actionViewClass);
            this.itemActionProviderClassName = a.getString(R.styleable.MenuItem_actionProviderClass);
            final boolean hasActionProvider = this.itemActionProviderClassName != null;
            // An action provider is only created when neither an action layout nor an action view
            // class is given, so those two take precedence over it.
            if (hasActionProvider && this.itemActionLayout == 0 && this.itemActionViewClassName == null) {
                this.itemActionProvider = (ActionProvider) this.newInstance(this.itemActionProviderClassName, ContextMenuInflater.ACTION_PROVIDER_CONSTRUCTOR_SIGNATURE, ContextMenuInflater.this.actionProviderConstructorArguments);
            } else {
                this.itemActionProvider = null;
            }
            this.itemContentDescription = a.getText(R.styleable.MenuItem_contentDescription);
            this.itemTooltipText = a.getText(R.styleable.MenuItem_tooltipText);
            if (a.hasValue(R.styleable.MenuItem_iconTintMode)) {
                // parseTintMode gets the previous item's mode as its fallback for a value it does
                // not recognize.
                this.itemIconTintMode = DrawableUtils.parseTintMode(a.getInt(R.styleable.MenuItem_iconTintMode, -1), this.itemIconTintMode);
            } else {
                this.itemIconTintMode = null;
            }
            if (a.hasValue(R.styleable.MenuItem_iconTint)) {
                this.itemIconTintList = a.getColorStateList(R.styleable.MenuItem_iconTint);
            } else {
                this.itemIconTintList = null;
            }
            a.recycle();
            // Marks the freshly read item as not yet added.
            this.itemPending = false;
        }

        public final char firstChar(final String data) {
            // A missing shortcut becomes the zero character.
            return (data != null) ? data.charAt(0) : '\0';
        }

        public void addItem() {
            this.itemPending = true;
            // Adds a plain item using the current group id, item id and combined order, then
            // copies the remaining attributes onto it.
            this.applyToItem(this.menu.add(this.groupId, this.itemId, this.itemCategoryOrder, this.itemTitle));
        }

        public SubMenu addSubMenuItem() {
            this.itemPending = true;
            // The submenu's header item receives the same attributes a plain item would.
            final SubMenu result = this.menu.addSubMenu(this.groupId, this.itemId, this.itemCategoryOrder, this.itemTitle);
            this.applyToItem(result.getItem());
            return result;
        }

        public boolean isItemPending() {
            return this.itemPending;
        }

        /**
         * Runs right after the item is created, so the checked, visible, enabled, checkable, title
         * and icon settings are on the item before onClick, the action view and the provider are
         * set up.
         */
        public final void applyToItem(final MenuItem mi) {
            final MenuItem visibleItem = mi.setChecked(this.itemChecked).setVisible(this.itemVisible);
            final boolean enabled = this.itemEnabled;
            final int itemCheckable = this.itemCheckable;
            final boolean defaultActionViewSpecified = false;
            visibleItem.setEnabled(enabled).setCheckable(itemCheckable >= 1).setTitleCondensed(this.itemTitleCondensed).setIcon(this.itemIconResId);
            if (this.itemShowAsAction >= 0) {
                mi.setShowAsAction(this.itemShowAsAction);
            }
            if (this.itemListenerMethodName != null) {
                // onClick cannot be bound from a restricted context. The handler's target is the
                // Activity behind the context, or the innermost context if no Activity is found.
                if (ContextMenuInflater.this.context.isRestricted()) {
                    throw new IllegalStateException("The android:onClick attribute cannot be used within a restricted context");
                }
                mi.setOnMenuItemClickListener(new MenuItemClickHandler(ContextMenuInflater.this.getRealActivity(), this.itemListenerMethodName));
            }
            boolean actionViewSpecified = defaultActionViewSpecified;
            if (this.itemCheckable >= 2) {
                if (mi instanceof MenuItemImpl) {
                    ((MenuItemImpl) mi).setExclusiveCheckable(true);
                } else if (mi instanceof MenuItemWrapperICS) {
                    ((MenuItemWrapperICS) mi).setExclusiveCheckable(true);
                }
            }
            // An action view class wins over an action layout: the layout is applied only when no
            // class was named and its resource id is positive.
            if (this.itemActionViewClassName != null) {
                mi.setActionView((View) this.newInstance(this.itemActionViewClassName, ContextMenuInflater.ACTION_VIEW_CONSTRUCTOR_SIGNATURE, ContextMenuInflater.this.actionViewConstructorArguments));
                actionViewSpecified = true;
            }
            if (this.itemActionLayout > 0 && !actionViewSpecified) {
                mi.setActionView(this.itemActionLayout);
            }
            if (this.itemActionProvider != null) {
                MenuItemCompat.setActionProvider(mi, this.itemActionProvider);
            }
            // Content description, tooltip and both shortcuts are always set, with null text and
            // the zero character when absent; tint mode and tint list are set only when present.
            MenuItemCompat.setContentDescription(mi, this.itemContentDescription);
            MenuItemCompat.setTooltipText(mi, this.itemTooltipText);
            MenuItemCompat.setAlphabeticShortcut(mi, this.itemAlphabeticShortcut, this.itemAlphabeticModifiers);
            MenuItemCompat.setNumericShortcut(mi, this.itemNumericShortcut, this.itemNumericModifiers);
            if (this.itemIconTintMode != null) {
                MenuItemCompat.setIconTintMode(mi, this.itemIconTintMode);
            }
            if (this.itemIconTintList != null) {
                MenuItemCompat.setIconTintList(mi, this.itemIconTintList);
            }
        }

        /**
         * Loads the named class through the context's class loader, finds its public constructor
         * for the given signature and invokes it with the given arguments; any exception along the
         * way yields null.
         */
        public final Object newInstance(final String className, final Class[] constructorSignature, final Object[] arguments) {
            try {
                final Class<?> clazz = Class.forName(className, false, ContextMenuInflater.this.context.getClassLoader());
                final Constructor<?> constructor = clazz.getConstructor(constructorSignature);
                constructor.setAccessible(true);
                return constructor.newInstance(arguments);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
