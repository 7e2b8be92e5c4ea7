/*
 * Lists how long a successful authentication stays valid. Each constant carries a duration in
 * milliseconds, a display label and an integer flag. LockInfo stores the flag and the duration,
 * and Mapper turns a stored flag back into a constant. An unknown flag falls back to
 * FREQ_EVERY_TIME.
 */
package com.bratetia.module.gesture;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public enum Frequency {
   /**
    * A zero duration means LockInfo.isNoNeedAuth always finds the window expired, since the
    * elapsed time is never below 0.
    */
   FREQ_EVERY_TIME(0L, "每次", 0),
   FREQ_5M(TimeUnit.MINUTES.toMillis(5L), "5分钟", 1),
   FREQ_10M(TimeUnit.MINUTES.toMillis(10L), "10分钟", 2),
   FREQ_30M(TimeUnit.MINUTES.toMillis(30L), "30分钟", 3),
   FREQ_60M(TimeUnit.MINUTES.toMillis(60L), "1小时", 4),
   /**
    * Long.MAX_VALUE is never reached by an elapsed time, so once set, the skip window does not
    * expire.
    */
   FREQ_ALWAYS(Long.MAX_VALUE, "永久有效", 5);

   @NotNull
   public static final Frequency.Mapper Mapper = new Frequency.Mapper((DefaultConstructorMarker)null);
   @NotNull
   private static final Frequency init = Frequency.FREQ_EVERY_TIME;
   private final long time;
   @NotNull
   private final String text;
   /**
    * The flags 0 to 5 are distinct, so a lookup matches at most one constant.
    */
   private final int flag;

   private Frequency(long time, String text, int flag) {
      this.time = time;
      this.text = text;
      this.flag = flag;
   }

   public final int toFlag() {
      return this.flag;
   }

   @NotNull
   public final String toText() {
      return this.text;
   }

   public final long toTime() {
      return this.time;
   }

      /**
       * Mapper holds no state, and the one shared instance is the static Mapper field.
       */
      @SourceDebugExtension("SMAP\nFrequency.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Frequency.kt\ncom/bratetia/module/gesture/Frequency$Mapper\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,38:1\n3792#2:39\n4307#2,2:40\n*S KotlinDebug\n*F\n+ 1 Frequency.kt\ncom/bratetia/module/gesture/Frequency$Mapper\n*L\n34#1:39\n34#1:40,2\n*E\n")
   public static final class Mapper {
      private Mapper() {
      }

      @NotNull
      public final Frequency toFrequencyFromFlag(int flag) {
         // Scans every constant; flag 3 gives FREQ_30M, while flag 9 matches nothing and returns
         // the default, FREQ_EVERY_TIME.
         Frequency[] frequencies = Frequency.values();
         ArrayList<Frequency> matched = new ArrayList<>();
         for (Frequency frequency : frequencies) {
            if (frequency.flag == flag) {
               matched.add(frequency);
            }
         }
         // 取第一个匹配项，没有则使用默认频率
         Frequency first = CollectionsKt.getOrNull(matched, 0);
         return first == null ? this.getInit() : first;
      }

      /**
       * The marker argument is ignored; it lets the static field build an instance through the
       * private constructor.
       */
      public Mapper(DefaultConstructorMarker marker) {
         this();
      }

      @NotNull
      public final Frequency getInit() {
         return Frequency.init;
      }
   }
}
