/*
 * Runs one-time setup of four Omid singletons from a Context. init rejects a null Context and
 * then, while the initialized flag is false, sets the flag and calls each init in a fixed order.
 * getVersion returns a fixed string, and isSupported accepts any input.
 */
package unnamed;

import android.content.Context;

public class MintegralInitializer
{
  private boolean initialized;
  
  private void checkContext(Context paramContext)
  {
    Preconditions.checkNotNull(paramContext, "Application Context cannot be null");
  }
  
  String getVersion()
  {
    return "1.2.15-Mintegral";
  }
  
  void init(Context paramContext)
  {
    checkContext(paramContext);
    if (!isInitialized())
    {
      // The flag is set before the four init calls, so a repeat call on this instance skips them
      // even if one of them threw.
      setInitialized(true);
      
      OmidStateNotifier.getInstance().init(paramContext);
      OmidContextHolder.getInstance().init(paramContext);
      
      OmidContextSetup.init(paramContext);
      OmidContextListener.getInstance().init(paramContext);
    }
  }
  
  void setInitialized(boolean paramBoolean)
  {
    this.initialized = paramBoolean;
  }
  
  boolean isSupported(String paramString)
  {
    return true;
  }
  
  boolean isInitialized()
  {
    return this.initialized;
  }
}
