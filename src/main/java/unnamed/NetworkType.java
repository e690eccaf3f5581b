package unnamed;

import androidx.annotation.RequiresApi;

public enum NetworkType {

  NOT_REQUIRED,

  CONNECTED,

  UNMETERED,

  NOT_ROAMING,

  METERED,

  @RequiresApi
  TEMPORARILY_UNMETERED,
}
