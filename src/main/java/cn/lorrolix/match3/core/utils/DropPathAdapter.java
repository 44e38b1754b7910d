/*
 * Serves two unrelated jobs on one object: static helpers that trace drop paths across the board's
 * cell links, and callback methods called by the mobile ads library. What target and listener hold
 * depends on the constructor and on the method used. getDropTarget reads target as a BoardState,
 * while the ad callbacks read target and listener as callback objects. The kind field picks the
 * branch inside zza and zzb: 3 takes the view path, and any other value takes the file-descriptor
 * path.
 */
package cn.lorrolix.match3.core.utils;

import android.os.BaseBundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.View;

import app.board.BoardState;

import cn.lorrolix.match3.core.entity.AdComponentBuilder;
import cn.lorrolix.match3.core.entity.DropGrid;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.internal.ads.l8_2;
import com.google.android.gms.internal.ads.zzbbz;
import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzbpe;
import com.google.android.gms.internal.ads.zzbqf;
import com.google.android.gms.internal.ads.zzbqr;
import com.google.android.gms.internal.ads.zzbuq;
import com.google.android.gms.internal.ads.zzbuy;
import com.google.android.gms.internal.ads.zzdhl;
import com.google.android.gms.internal.ads.zzdqm;
import com.google.android.gms.internal.ads.zzeca;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

import java.util.ArrayList;
import java.util.Map;

public final class DropPathAdapter implements MediationAdLoadCallback, zzgbo, com.google.android.gms.internal.measurement.g_2 {
   /**
    * Set once per instance; zza and zzb compare it with 3 and treat every other value alike.
    */
   public final int kind;
   public Object listener;
   public Object target;


   public DropPathAdapter(int kind, Object target, Object listener) {
      this.kind = kind;
      this.listener = listener;
      this.target = target;
   }

   /**
    * Fixes kind at 3, the only value for which zza and zzb take the zzdhl and view branch.
    */
   public DropPathAdapter(zzdhl listener, View target) {
      this.kind = 3;
      this.target = target;
      this.listener = listener;
   }

   /**
    * Leaves target and listener null, so only members that never read them, such as the static
    * path helpers, can run on such an instance.
    */
   public DropPathAdapter(int kind) {
      this.kind = kind;
   }

   // Follows the links from the start point until a point repeats or no linked element is left
   public static ArrayList collectDropPath(GridPoint2 start, AdComponentBuilder linkMap, BoardState board) {
      // The start is added first, so the result is never empty and always begins with start. A
      // point already in the list ends the walk, which stops link cycles: links A to B and B to A
      // yield [A, B].
      ArrayList path = new ArrayList<>();
      path.add(start);
      GridPoint2 next = nextLinkedPoint(start, linkMap, board);
      while(next != null) {
         if(!path.contains(next)) {
            path.add(next);
            next = nextLinkedPoint(next, linkMap, board);
            continue;
         }
         next = null;
      }
      return path;
   }

   public static GridPoint2 nextLinkedPoint(GridPoint2 point, AdComponentBuilder linkMap, BoardState board) {
      // Links are looked up in the map held in linkMap.requestData, keyed by grid point;
      // GridPoint2 compares by x and y, so a new point with the same coordinates finds the entry.
      DropGrid link = (DropGrid)((Map)linkMap.requestData).get(point);
      if(link != null) {
         LevelDataDefinition levelData = board.levelData;
         int x = link.posX;
         int y = link.posY;
         String layerValue = levelData.getLayerValue(x, y, "elements");
         // A link counts only when the target cell's elements layer holds a value that is neither
         // null nor the blank code; otherwise null is returned and the caller's walk ends.
         if(layerValue != null && !ElementType.blank.code.equals(layerValue)) {
            return new GridPoint2(x, y);
         }
      }
      return null;
   }

   @Override
   public final zzg a(zzap o) {
      // Asks target, cast to zzg, for a new zzg via zza, then passes listener, read as a String,
      // together with the argument to its zze.
      zzg result = ((zzg)target).zza();
      result.zze((String)this.listener, o);
      return result;
   }

   public final GridPoint2 getDropTarget(int posX, int posY) {
      BoardState board = (BoardState)this.target;
      // The direction is chosen in this order: the level-wide drop direction, then the cell's
      // drops layer, then DOWN.
      String dropDirect = board.levelData.getDropDirect();
      if(dropDirect == null) {
         dropDirect = board.levelData.getLayerValue(posX, posY, "drops");
      }

      if(dropDirect == null) {
         dropDirect = "DOWN";
      }

      int boardWidth = board.width;
      int boardHeight = board.height;
      int tx;
      int ty;
      // UP adds one to posY and DOWN subtracts one, and the neighbour is returned only if it stays
      // on the board. DOWN from (3, 5) gives (3, 4), while DOWN from (3, 0) gives null. A string
      // other than the four names also gives null.
      if("UP".equals(dropDirect)) {
         ty = posY + 1;
         if(ty < boardHeight) {
            return new GridPoint2(posX, ty);
         }
      } else if("DOWN".equals(dropDirect)) {
         ty = posY - 1;
         if(ty >= 0) {
            return new GridPoint2(posX, ty);
         }
      } else if("LEFT".equals(dropDirect)) {
         tx = posX - 1;
         if(tx >= 0) {
            return new GridPoint2(tx, posY);
         }
      } else if("RIGHT".equals(dropDirect)) {
         tx = posX + 1;
         if(tx < boardWidth) {
            return new GridPoint2(tx, posY);
         }
      }

      return null;
   }

   @Override
   public final void onFailure(AdError adError) {
      // Passes the error's zza value to target, read as a zzbqr; a RemoteException is only logged.
      try {
         ((zzbqr)this.target).zzf(adError.zza());
      } catch (RemoteException e) {
         zzo.zzh("", e);
      }

   }

   @Override
   public final Object onSuccess(Object unifiedNativeAdMapper) {
      UnifiedNativeAdMapper mapper = (UnifiedNativeAdMapper)unifiedNativeAdMapper;
      l8_2 result = null;
      zzbqr callback = (zzbqr)this.target;
      // A null mapper is reported to the callback as an error and null is returned. Otherwise the
      // mapper is wrapped in a zzbqf and handed on, and an l8_2 built from listener is returned.
      if(mapper == null) {
         zzo.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");

         try {
            callback.zze("Adapter returned null.");
         } catch (RemoteException e) {
            zzo.zzh("", e);
         }
      } else {
         try {
            callback.zzg(new zzbqf(mapper));
         } catch (RemoteException e) {
            zzo.zzh("", e);
         }

         result = new l8_2((zzbpe) this.listener);
      }

      return result;
   }

   @Override
   public final void onFailure(String var) {
      // Wraps the message in an AdError with code 0 and domain undefined, then reuses the AdError
      // overload.
      this.onFailure(new AdError(0, var, "undefined"));
   }

   @Override
   public final void zza(Throwable th) {
      switch (this.kind) {
         case 3:
            // For kind 3 the throwable is forwarded only when flag zzfu is on; otherwise it is
            // dropped.
            zzbbz flag = zzbci.zzfu;
            if ((Boolean)zzbd.zzc().zzb(flag)) {
               zzv.zzp().zzv(th, "omid native display exp");
            }
            break;
         default:
            // Every other kind sends the converted throwable to listener as a zzbuq.
            try {
               ((zzbuq) this.listener).zze(zzbb.zzb(th));
            } catch (RemoteException e) {
               zze.zzb("Service can't call client", e);
            }
      }
   }

   @Override
   public final void zzb(Object o) {
      switch (this.kind) {
         case 3:
            zzeca result = (zzeca)o;
            // For kind 3 the result is passed with the target view to listener's d method.
            int ignored = zzdhl.zzc;
            ((zzdhl) this.listener).d((View) this.target, result);
            break;
         default:
            ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)o;

            boolean flagEnabled;
            try {
               zzbbz flag = zzbci.zzcq;
               // With flag zzcq off, the descriptor goes to zzf alone and the method returns
               // before target is read.
               flagEnabled = ((Boolean)zzbd.zzc().zzb(flag)).booleanValue();
               zzbuq client = (zzbuq) this.listener;
               if (!flagEnabled) {
                  client.zzf(parcelFileDescriptor);
                  return;
               }
            } catch (RemoteException e) {
               zze.zzb("Service can't call client", e);
               return;
            }

            zzbbz startFlag = zzbci.zzcr;
            boolean recordStart = ((Boolean)zzbd.zzc().zzb(startFlag)).booleanValue();

            try {
               zzbuy request = (zzbuy) this.target;
               zzbuq client = (zzbuq) this.listener;
               // With flag zzcr on and a non-null bundle in request.zzm, the current time is
               // stored under the BINDER_CALL_START key before zzg sends the descriptor and
               // request.
               if (recordStart) {
                  BaseBundle extras = request.zzm;
                  if(extras != null) {
                     long now = zzv.zzC().currentTimeMillis();
                     extras.putLong(zzdqm.BINDER_CALL_START.zza(), now);
                  }
               }

               client.zzg(parcelFileDescriptor, request);
            } catch (RemoteException e) {
               zze.zzb("Service can't call client", e);
               return;
            }
      }
   }

}
