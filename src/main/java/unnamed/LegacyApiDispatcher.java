/*
 * One class implements eight callback interfaces. The state byte given at construction picks the
 * branch taken in apply, onError, createInterceptors and dispatchLegacyFacade; the other instance
 * methods ignore it. The static helpers build a message by string concatenation and always throw,
 * so callers can use them as one-line failure exits. mergeResponses combines a basic and an extra
 * profile response into one response.
 */
package unnamed;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.response.member.ProfileBasic;
import dev.selrelia.mobile.android.response.member.ProfileExtra;
import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;

import java.io.PrintStream;

public final class LegacyApiDispatcher implements AsyncStep, ObjectTransform, ResultCallback, FrameIdPredicate, ExtractorSource, ValueSink, ActionCallback, PairMerger {
   /**
    * Branch selector. For example, 6 and 7 read TimedEvent fields in apply, and 9 and 14 choose
    * logging in onError.
    */
   public final byte state;

   public LegacyApiDispatcher(byte state) {
      this.state = state;
   }

   public static void failWrappedThrown(String prefix, Object first, Object second, JsonParserHandle parser) {
      try {
         // The exception is thrown and caught at once so that sneakyThrow can pass it on without a
         // throws clause.
         throw new JsonParserException(parser, (new StringBuilder(prefix)).append(first).append(second).toString(), (byte)1);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void failStateWithParts(String prefix, int first, Object middle, int last) {
      throw new IllegalStateException((new StringBuilder(prefix)).append(first).append(middle).append(last).toString());
   }

   public static void failStateWithMessage(Object first, Object second, String prefix) {
      throw new IllegalStateException((new StringBuilder(prefix)).append(first).append(second).toString());
   }

   public static void failStateWithValue(Object value, String prefix) {
      throw new IllegalStateException((new StringBuilder(prefix)).append(value).toString());
   }

   public static void failStateWithNumber(String prefix, int value) {
      throw new IllegalStateException((new StringBuilder(prefix)).append(value).toString());
   }

   public static void failIllegalArgument() {
      throw new IllegalArgumentException();
   }

   public static void failStateWithThree(String prefix, Object first, Object second, Object third) {
      throw new IllegalStateException((new StringBuilder(prefix)).append(first).append(second).append(third).toString());
   }

   public static void failArgumentWithParts(Object first, Object second, String prefix) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(first).append(second).toString());
   }

   /**
    * With no prefix, the message is just the three parts joined, and cause is kept as the
    * exception's cause.
    */
   public static void failWithCause(Object first, Object second, Object third, Throwable cause) {
      throw new IllegalStateException((new StringBuilder()).append(first).append(second).append(third).toString(), cause);
   }

   public static void failArgumentWithValue(Object value, String prefix) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(value).toString());
   }

   @Override
   public final Object generateRandomId(Object value) {
      // Forces a NullPointerException on a null argument; the value itself is otherwise unused.
      value.getClass();
      // nextInt(2147418112) yields 0 to 2147418111. Adding 65536 gives 65536 to 2147483647, which
      // is Integer.MAX_VALUE, so the sum never overflows and ids below 65536 never occur.
      return RandomProvider.DEFAULT.getRandom().nextInt(2147418112) + 65536;
   }

   @Override
   public final void accept(Object value) {
      ObservedItem item = (ObservedItem)value;
      // The cast throws ClassCastException for other types, and getClass() throws
      // NullPointerException when the payload is null.
      item.payload.getClass();
   }

   @Override
   public final Object apply(Object value) {
      switch (this.state) {
         case 6:
            TimedEvent event = (TimedEvent)value;
            return event.first;
         case 7:
            TimedEvent other = (TimedEvent)value;
            return other.second;
         case 8:
            LoadStream stream = (LoadStream)value;
            // Filters the stream's current-period items through a state-5 RequestErrorReporter and
            // wraps the result with TaskFactory.create.
            return TaskFactory.create(AppPreferences.filter(stream.getPeriod().items, new RequestErrorReporter((byte)5)));
         default:
            // States other than 6 to 8 return the value unchanged, but the cast still throws
            // unless it is a ResultItem.
            ResultItem item = (ResultItem)value;
            return item;
      }
   }

   @Override
   public final void onError(Object value) {
      // Marks that state 14 already ran, so its fall-through into default skips the failure log.
      byte handled = 0;
      switch (this.state) {
         case 9:
            Throwable error = (Throwable)value;
            PrintStream out = System.out;
            StringBuilder message = new StringBuilder();
            out.println(message.append("error:").append(error.toString()).toString());
            return;
         case 14:
            ApiResponse response = (ApiResponse)value;
            // State 14 receives an ApiResponse rather than a Throwable and logs only on success.
            if(response.isSuccess()) {
               AppLogger.log("安全协议文章预取成功");
            }

            handled = 1;
         default:
            // Every state except 9 and 14 treats the value as a Throwable and logs it appended to
            // the failure message.
            if(handled == 0) {
               Throwable failure = (Throwable)value;
               AppLogger.log("安全协议文章预取失败：" + failure);
            }

      }
   }

   // Matches the tags "COMM" and "MLLT"; when the first argument is 2 the last character is not checked.
   @Override
   public final boolean matchesCommandTag(int version, int first, int second, int third, int fourth) {
      boolean matches;
      if(first == 67 && second == 79 && third == 77 && (fourth == 77 || version == 2) || first == 77 && second == 76 && third == 76 && (fourth == 84 || version == 2)) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   @Override
   public final TsExtractorBase[] createInterceptors() {
      switch (this.state) {
         case 12:
            // Each call builds a new single-element array, so callers never share an extractor
            // instance.
            return new TsExtractorBase[]{new TimestampedExtractor(TimestampSource.DEFAULT, 16)};
         case 17:
            return new TsExtractorBase[]{new PrimaryExtractor()};
         default:
            return new TsExtractorBase[]{new FallbackExtractor()};
      }
   }

   @Override
   public final Object mergeResponses(Object first, Object second) {
      ApiResponse basicResponse = (ApiResponse)first;
      ApiResponse extraResponse = (ApiResponse)second;
      // code, key and message come only from the first response; the second response contributes
      // only its data.
      ApiResponse merged = new ApiResponse();
      merged.code = basicResponse.code;
      merged.key = basicResponse.key;
      merged.message = basicResponse.message;
      ProfileBasic basic = (ProfileBasic)basicResponse.data;
      ProfileExtra extra = (ProfileExtra)extraResponse.data;
      // Both data casts throw ClassCastException unless the data are ProfileBasic and
      // ProfileExtra.
      merged.data = new FullProfile(basic, extra);
      return merged;
   }

   @Override
   public final Object dispatchLegacyFacade(Object value) {
      switch (this.state) {
         case 0:
            return MemberApiLegacyFacade.mapProfileInitResponse((ApiResponse)value);
         case 1:
            return MemberApiLegacyFacade.forgotSendResult((ApiResponse)value);
         case 2:
            return MemberApiLegacyFacade.profileFieldUpdateResult((ApiResponse)value);
         case 3:
            return MemberApiLegacyFacade.weightAddResult((ApiResponse)value);
         case 4:
            return MemberApiLegacyFacade.passwordUpdateResult((ApiResponse)value);
         case 5:
         // Any state outside 0 to 4, including 5, maps the response as a login response.
         default:
            return MemberApiLegacyFacade.mapLoginResponse((ApiResponse)value);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so no runtime check occurs. The declared RuntimeException return
      // lets callers write throw sneakyThrow(...), but the method never returns.
      throw (T) thrown;
   }
}
