/*
 * Wraps menu items and submenus of particular classes in objects built with the stored context.
 * Each wrapper is cached by its source, so repeated calls return the same object; items of other
 * classes are returned unchanged.
 */
package cn.lorrolix.match3.core.utils;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

 public abstract class MenuWrapper {
   public Object context;
   public Object menuItemCache;
   public Object subMenuCache;

   public MenuWrapper(Context context) {
      this.context = context;
   }

   public MenuItem wrapMenuItem(MenuItem menuItem) {
      if(menuItem instanceof b0.b_2) {
         b0.b_2 menuItem1 = (b0.b_2)menuItem;
         // The cache is created on the first wrapped item, so an instance that never wraps one
         // keeps it null.
         if((r.b_2) this.menuItemCache == null) {
            this.menuItemCache = new r.b_2(0, 0);
         }

         // A cache hit returns the wrapper made earlier; a miss builds a k.b_2 and stores it under
         // the source item.
         MenuItem menuItem2 = (MenuItem)((r.b_2) this.menuItemCache).getOrDefault(menuItem, (Object)null);
         MenuItem menuItem3 = menuItem2;
         if(menuItem2 == null) {
            menuItem3 = new k.b_2((Context) this.context, menuItem1);
            ((r.b_2) this.menuItemCache).put(menuItem1, menuItem3);
         }

         return menuItem3;
      } else {
         return menuItem;
      }
   }

   public SubMenu wrapSubMenu(SubMenu subMenu) {
      if(subMenu instanceof b0.c_2) {
         b0.c_2 subMenu1 = (b0.c_2)subMenu;
         if((r.b_2) this.subMenuCache == null) {
            this.subMenuCache = new r.b_2(0, 0);
         }

         // Submenus use a separate cache and k.f_2 wrappers, with the same lookup-then-store
         // steps.
         SubMenu subMenu2 = (SubMenu)((r.b_2) this.subMenuCache).getOrDefault(subMenu, (Object)null);
         SubMenu subMenu3 = subMenu2;
         if(subMenu2 == null) {
            subMenu3 = new k.f_2((Context) this.context, subMenu1);
            ((r.b_2) this.subMenuCache).put(subMenu1, subMenu3);
         }

         return subMenu3;
      } else {
         return subMenu;
      }
   }

   /**
    * Leaves context null, so any wrapper built by such an instance receives a null context.
    */
   public MenuWrapper() {
   }
}
