package se.elnolia.cello.aueframework.common;

/**
 * Revisions look like letter, major digits, minor letters, optional suffix, as in "R3A/20".
 */
public class StandardRevisionComparator implements RevisionComparator {

  /**
   * Example:
   * compare("R12DEFGH", "R100") ==  -1
   * compare("R100",     "R14C") ==   1
   * compare("R14C",     "R14C") ==   0
   * compare("R3A",      "R3B")  ==  -1
   * compare("R3A/20",   "R3A/3") ==  1
   * compare("R100/10",  "R100") ==   1
   */
  public int compare(String revision1, String revision2) {
    int majorRevision1 = getMajorRevision(revision1);
    int majorRevision2 = getMajorRevision(revision2);
    int comparison;

    if (majorRevision1 < majorRevision2) {
      comparison = -1;
    } else  if (majorRevision1 > majorRevision2) {
      comparison = 1;
    } else {
      String minorRevision1 = getMinorRevision(revision1);
      String minorRevision2 = getMinorRevision(revision2);

      comparison = compareMinorStrings(minorRevision1, minorRevision2);

      if (comparison == 0) {
        String suffix1 = getSuffix(revision1);
        String suffix2 = getSuffix(revision2);
        comparison = compareSuffixes(suffix1, suffix2);
      }
    }
    return comparison;
  }

  /**
   * Skips the leading character. If no digit follows it, parseInt("") throws
   * NumberFormatException.
   */
  public int getMajorRevision(String revision) {
    StringBuffer major = new StringBuffer();

    for (int i = 1; i < revision.length(); i++) {
      char c = revision.charAt(i);

      if (Character.isDigit(c)) {
        major.append(c);
      } else {
        // No more digits, we have the major revision
        break;
      }
    }
    // Get the numerical value
    return Integer.parseInt(major.toString());
  }

  public String getMinorRevision(String revision) {
    StringBuffer minor = new StringBuffer();
    int i = 1;

    // Jump past the digits
    while ((i < revision.length())
        && !Character.isLetter(revision.charAt(i))) {
      i++;
    }
    // Now we're at a letter, add successive letters to the minor buffer...
    while ((i < revision.length())
        && Character.isLetter(revision.charAt(i))) {
      minor.append(revision.charAt(i));
      i++;
    }
    return minor.toString();
  }

  public String getSuffix(String revision) {
    int i = 1;

    // Jump past the digits
    while ((i < revision.length())
        && Character.isDigit(revision.charAt(i))) {
      i++;
    }
    // Skip past successive letters, if any: a suffix may follow the digits directly
    while ((i < revision.length())
        && Character.isLetter(revision.charAt(i))) {
      i++;
    }
    if (i < revision.length()) {
      // Yes we have a suffix
      return revision.substring(i);
    } else {
      // No suffix
      return "";
    }
  }

  /**
   * A longer minor string ranks higher, so "Z" < "AA", and strings of equal length are compared
   * lexically.
   */
  public int compareMinorStrings(String minorRevision1,
					String minorRevision2) {
    int retval;

    if (minorRevision1.length() > minorRevision2.length()) {
      retval = 1;
    } else if (minorRevision1.length() < minorRevision2.length()) {
      retval = -1;
    } else {
      retval = minorRevision1.compareTo(minorRevision2);
    }
    return retval;
  }

  /**
   * A missing suffix ranks below any suffix, and a "/" suffix ranks above one without "/".
   */
  public int compareSuffixes(String suffix1, String suffix2) {
    int retval;
    boolean noSuffix1 = "".equals(suffix1);
    boolean noSuffix2 = "".equals(suffix2);

    if (noSuffix1 && noSuffix2) {
      retval = 0;
    } else if (noSuffix1 != noSuffix2) {
      retval = (noSuffix1 ? -1 : 1);
    } else {
      int val1 = 0;
      int val2 = 0;

      if (suffix1.startsWith("/")) {
        val1 = 1;
        suffix1 = suffix1.substring(1);
      }
      if (suffix2.startsWith("/")) {
        val2 = 1;
        suffix2 = suffix2.substring(1);
      }
      if (val1 != val2) {
        // Just one suffix starts with "/"
        retval = (val1 != 0 ? 1 : -1);
      } else {
        // Compare remaining suffixes
        int comp1 = Integer.parseInt(suffix1);
        int comp2 = Integer.parseInt(suffix2);
        if (comp1 > comp2) {
          retval = 1;
        } else if (comp1 < comp2) {
          retval = -1;
        } else {
          retval = 0;
        }
      }
    }
    return retval;
  }
}
