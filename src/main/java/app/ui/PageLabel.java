/*
 * Builds a menu label from an item in Main.entries and a page number, with "#" in the entry name
 * replaced by the page. formatLabel also appends the range of pages the entry covers, and the
 * width of that range depends on the entry index.
 */
package app.ui;

/**
 * Menu entry label with the page number substituted for "#".
 */
public final class PageLabel {
  public MenuItem definition;
  public int page;
  public byte reserved;

  public PageLabel() {
  }

  public PageLabel(byte index, int p) {
    page = p;
    definition = Main.entries[index];
  }

  /** Simple substitution of "#" with page. */
  public final String describe() {
    return CommonUtil.replaceAll(definition.name, "#", String.valueOf(page));
  }

  /** Label with the covered range " (start-page)" appended for paged entry kinds. */
  public final String formatLabel() {
    int start;
    if (definition.index == 24 || definition.index == 25 || definition.index == 26
        || definition.index == 23 || definition.index == 22 || definition.index == 21
        || definition.index == 0 || definition.index == 1) {
      // Indices 0, 1 and 21-26 span 50 pages ending at page, so page 100 gives " (51-100)".
      start = page - 50 + 1;
      return String.valueOf(CommonUtil.replaceAll(
          definition.name, "#", String.valueOf(page))) + " (" + start + "-" + page + ")";
    }
    if (definition.index == 6 || definition.index == 7 || definition.index == 8
        || definition.index == 9 || definition.index == 19) {
      // Indices 6-9 and 19 span 10 pages, so page 30 gives " (21-30)".
      start = page - 10 + 1;
      return String.valueOf(CommonUtil.replaceAll(
          definition.name, "#", String.valueOf(page))) + " (" + start + "-" + page + ")";
    }
    if (definition.index != 2 && definition.index != 3 && definition.index != 4
        && definition.index != 5 && definition.index != 10 && definition.index != 11
        && definition.index != 12 && definition.index != 13 && definition.index != 14
        && definition.index != 15 && definition.index != 17 && definition.index != 18
        && definition.index != 20) {
      // Index 16 spans 3 pages; any other index outside both lists gets no range appended.
      if (definition.index == 16) {
        start = page - 3 + 1;
        return String.valueOf(CommonUtil.replaceAll(
            definition.name, "#", String.valueOf(page))) + " (" + start + "-" + page + ")";
      }
      return CommonUtil.replaceAll(
          definition.name, "#", String.valueOf(page));
    } else {
      // Indices 2-5, 10-15, 17, 18 and 20 span 5 pages, so page 5 gives " (1-5)".
      start = page - 5 + 1;
      return String.valueOf(CommonUtil.replaceAll(
          definition.name, "#", String.valueOf(page))) + " (" + start + "-" + page + ")";
    }
  }
}
