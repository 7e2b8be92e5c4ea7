package com.bratetia.module.gesture;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

import cj.e0_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

@Metadata(
        d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\f\b\u0086\u0001\u0018\0 \u00122\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\u0012B\u001f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0006\u0010\t\u001a\u00020\u0007J\u0006\u0010\n\u001a\u00020\u0005J\u0006\u0010\u000b\u001a\u00020\u0003R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0j\u0002\b\fj\u0002\b\rj\u0002\b\u000ej\u0002\b\u000fj\u0002\b\u0010j\u0002\b\u0011\u00a8\u0006\u0013",
        d2 = {"Lcom/bratetia/module/gesture/Frequency;", "", "time", "", "text", "", "flag", "", "(Ljava/lang/String;IJLjava/lang/String;I)V", "toFlag", "toText", "toTime", "FREQ_EVERY_TIME", "FREQ_5M", "FREQ_10M", "FREQ_30M", "FREQ_60M", "FREQ_ALWAYS", "Mapper", "biometric_release"},
        k = 1,
        mv = {1, 8, 0},
        xi = 48
)
public enum Frequency {
   FREQ_EVERY_TIME(0L, "每次", 0),
   FREQ_5M(TimeUnit.MINUTES.toMillis(5L), "5分钟", 1),
   FREQ_10M(TimeUnit.MINUTES.toMillis(10L), "10分钟", 2),
   FREQ_30M(TimeUnit.MINUTES.toMillis(30L), "30分钟", 3),
   FREQ_60M(TimeUnit.MINUTES.toMillis(60L), "1小时", 4),
   FREQ_ALWAYS(Long.MAX_VALUE, "永久有效", 5);

   @NotNull
   public static final Frequency.Mapper Mapper = new Frequency.Mapper((DefaultConstructorMarker)null);
   @NotNull
   private static final Frequency init = Frequency.FREQ_EVERY_TIME;
   private final long time;
   @NotNull
   private final String text;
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

   @Metadata(
           d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\tR\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\n",
           d2 = {"Lcom/bratetia/module/gesture/Frequency$Mapper;", "", "()V", "init", "Lcom/bratetia/module/gesture/Frequency;", "getInit", "()Lcom/bratetia/module/gesture/Frequency;", "toFrequencyFromFlag", "flag", "", "biometric_release"},
           k = 1,
           mv = {1, 8, 0},
           xi = 48
   )
   @SourceDebugExtension("SMAP\nFrequency.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Frequency.kt\ncom/bratetia/module/gesture/Frequency$Mapper\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,38:1\n3792#2:39\n4307#2,2:40\n*S KotlinDebug\n*F\n+ 1 Frequency.kt\ncom/bratetia/module/gesture/Frequency$Mapper\n*L\n34#1:39\n34#1:40,2\n*E\n")
   public static final class Mapper {
      private Mapper() {
      }

      @NotNull
      public final Frequency toFrequencyFromFlag(int flag) {
         Frequency[] frequencies = Frequency.values();
         ArrayList<Frequency> matched = new ArrayList<>();
         for (Frequency frequency : frequencies) {
            if (frequency.flag == flag) {
               matched.add(frequency);
            }
         }
         // 取第一个匹配项，没有则使用默认频率
         Frequency first = (Frequency) e0_2.R2(matched, 0);
         return first == null ? this.getInit() : first;
      }

      public Mapper(DefaultConstructorMarker marker) {
         this();
      }

      @NotNull
      public final Frequency getInit() {
         return Frequency.init;
      }
   }
}
