/*
 * Gathers Google Mobile Ads internal objects through chained setters and assembles them into a new
 * xb in zzh. Each setter keeps its argument in an untyped public field and returns this, so the
 * setters can be called in any order, but all must come before zzh. rootSettings has no setter
 * here and must be assigned directly, or zzh passes null for it.
 */
package cn.lorrolix.match3.core.entity;

import com.google.android.gms.internal.ads.hb;
import com.google.android.gms.internal.ads.xb;
import com.google.android.gms.internal.ads.zzcrm;
import com.google.android.gms.internal.ads.zzctn;
import com.google.android.gms.internal.ads.zzcuh;
import com.google.android.gms.internal.ads.zzcul;
import com.google.android.gms.internal.ads.zzdaw;
import com.google.android.gms.internal.ads.zzdfd;
import com.google.android.gms.internal.ads.zzdfe;
import com.google.android.gms.internal.ads.zzdrt;
import com.google.android.gms.internal.ads.zzegd;
import com.google.android.gms.internal.ads.zzegf;
import com.google.android.gms.internal.ads.zzeia;
import com.google.android.gms.internal.ads.zzexs;
import com.google.android.gms.internal.ads.zzeyp;
import com.google.android.gms.internal.ads.zzfcu;
import com.google.android.gms.internal.ads.zzhfg;

public final class AdComponentBuilder  implements zzdfd {
 public Object requestData;
 public Object contextData;
 public Object dataSource;
 public Object callback;
 public Object adUnitData;
 public Object rootSettings;
@Override
public zzcuh zza(zzexs contextData) {
	this.contextData = contextData;
    return this;
}
@Override
public zzcuh zzb(zzeyp requestData) {
	this.requestData = requestData;
    return this;
}
@Override
public zzdfd zzc(zzeia dataSource) {
	this.dataSource = dataSource;
    return this;
}
@Override
public zzdfd zzd(zzdaw adUnitData) {
	this.adUnitData = adUnitData;
    return this;
}
@Override
public zzdfd zze(zzcul callback) {
	   this.callback = callback;
	    return this;
}
@Override
public zzdfe zzh() {
	// 必需的依赖
	zzhfg.zzc((zzdaw) this.adUnitData, zzdaw.class);
	zzhfg.zzc((zzcul) this.callback, zzcul.class);
	zzhfg.zzc((zzeia) this.dataSource, zzeia.class);
	/*
	 * 依赖
	 * hb
	 * zzcrm
	 * zzfcu
	 * zzctn
	 * zzegd
	 * zzdrt
	 * zzdaw
	 * zzcul
	 * zzeia
	 * zzeyp
	 * zzexs
	 */
	zzcrm crm = new zzcrm();
	// These four helper objects are created anew on each zzh call, so two builds share none of
	// them.
	zzfcu fcu = new zzfcu();
	zzctn ctn = new zzctn();
	zzdrt drt = new zzdrt();
	zzdaw adUnit = (zzdaw) this.adUnitData;
	zzcul listener = (zzcul) this.callback;
	zzegd factory = zzegf.zza();
	   return new xb((hb) this.rootSettings, crm, fcu, ctn, drt,
			adUnit, 
			listener,
			factory,
			(zzeia) this.dataSource, 
			(zzeyp) this.requestData, 
			(zzexs) this.contextData
			);  
}
}
