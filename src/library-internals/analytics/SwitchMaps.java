package analytics;

import com.google.android.gms.internal.measurement.zzfh;

/**
 * Lookup tables with one slot per constant of each enum. Slots 1 to 4 and 1 to 6 map to the same
 * number, and slot 0 stays 0.
 */
public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzd$zzb = new int[zzfh.zzd.zzb.values().length];
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzf$zza;

    static {
        try {
            // Class initialisation needs zzb to have at least 5 constants and zza at least 7, or
            // these index stores throw.
            $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzd$zzb[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzd$zzb[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzd$zzb[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzd$zzb[4] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzf$zza = new int[zzfh.zzf.zza.values().length];
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzf$zza[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzf$zza[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzf$zza[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzf$zza[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzf$zza[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfh$zzf$zza[6] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
