package app.fx;

import java.io.Serializable;

public class SubtitleEntity implements Serializable {
}
