/*
 * Flattens a BusinessHours value, made of seven per-day lists of string lists, into a Parcel and
 * rebuilds it. writeToParcel emits the days Monday through Sunday. Each day is a null marker
 * followed, when present, by an element count and then each inner list encoded the same way down
 * to its strings. createFromParcel reads the days back in exactly that order and passes all seven
 * to the BusinessHours constructor. Writer and reader share nothing but the sequence of ints and
 * strings, so any change to one day's block has to be made on both sides.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

/** Parcel wrapper for the {@link BusinessHours} class. */
public final class BusinessHoursParcel implements TypedParcelable<BusinessHours> {
  /**
   * The wrapped value; writeToParcel calls every day getter on it, so it has to be non-null when
   * the wrapper is written.
   */
  public final BusinessHours data;

  public BusinessHoursParcel(BusinessHours value) {
    data = value;
  }

  /**
   * Every nullable level uses one marker: int 1 means null and nothing follows, int 0 means a
   * value follows. Example: Monday = [["a", null]] writes 0, 1 (outer count), 0, 2 (inner count),
   * 0, "a", 1.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    // A null day costs a single int, and the reader restores it as null rather than as an empty
    // list.
    if (data.getMonday() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      {
        final List<List<String>> src = data.getMonday();
        // The count goes before the elements so the reader knows how many entries to consume; an
        // empty day writes 0 here and the loop adds nothing.
        final int count = src.size();
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
          final List<String> x = src.get(i);
          // Inner lists can be null too and get their own marker, so null and empty stay distinct
          // at this level as well.
          if (x == null) {
            dest.writeInt(1);
          } else  {
            dest.writeInt(0);
            {
              final List<String> src0 = x;
              final int count0 = src0.size();
              dest.writeInt(count0);
              for (int i0 = 0; i0 < count0; i0++) {
                final String x0 = src0.get(i0);
                // Each string carries a marker, which lets a null entry keep its position inside
                // an inner list across the round trip.
                if (x0 == null) {
                  dest.writeInt(1);
                } else  {
                  dest.writeInt(0);
                  dest.writeString(x0);
                }
              }
            }
          }
        }
      }
    }
    // Tuesday through Sunday repeat the Monday block with only the getter changed; their order
    // here fixes the order in which the reader has to consume them.
    if (data.getTuesday() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      {
        final List<List<String>> src = data.getTuesday();
        final int count = src.size();
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
          final List<String> x = src.get(i);
          if (x == null) {
            dest.writeInt(1);
          } else  {
            dest.writeInt(0);
            {
              final List<String> src0 = x;
              final int count0 = src0.size();
              dest.writeInt(count0);
              for (int i0 = 0; i0 < count0; i0++) {
                final String x0 = src0.get(i0);
                if (x0 == null) {
                  dest.writeInt(1);
                } else  {
                  dest.writeInt(0);
                  dest.writeString(x0);
                }
              }
            }
          }
        }
      }
    }
    if (data.getWednesday() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      {
        final List<List<String>> src = data.getWednesday();
        final int count = src.size();
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
          final List<String> x = src.get(i);
          if (x == null) {
            dest.writeInt(1);
          } else  {
            dest.writeInt(0);
            {
              final List<String> src0 = x;
              final int count0 = src0.size();
              dest.writeInt(count0);
              for (int i0 = 0; i0 < count0; i0++) {
                final String x0 = src0.get(i0);
                if (x0 == null) {
                  dest.writeInt(1);
                } else  {
                  dest.writeInt(0);
                  dest.writeString(x0);
                }
              }
            }
          }
        }
      }
    }
    if (data.getThursday() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      {
        final List<List<String>> src = data.getThursday();
        final int count = src.size();
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
          final List<String> x = src.get(i);
          if (x == null) {
            dest.writeInt(1);
          } else  {
            dest.writeInt(0);
            {
              final List<String> src0 = x;
              final int count0 = src0.size();
              dest.writeInt(count0);
              for (int i0 = 0; i0 < count0; i0++) {
                final String x0 = src0.get(i0);
                if (x0 == null) {
                  dest.writeInt(1);
                } else  {
                  dest.writeInt(0);
                  dest.writeString(x0);
                }
              }
            }
          }
        }
      }
    }
    if (data.getFriday() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      {
        final List<List<String>> src = data.getFriday();
        final int count = src.size();
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
          final List<String> x = src.get(i);
          if (x == null) {
            dest.writeInt(1);
          } else  {
            dest.writeInt(0);
            {
              final List<String> src0 = x;
              final int count0 = src0.size();
              dest.writeInt(count0);
              for (int i0 = 0; i0 < count0; i0++) {
                final String x0 = src0.get(i0);
                if (x0 == null) {
                  dest.writeInt(1);
                } else  {
                  dest.writeInt(0);
                  dest.writeString(x0);
                }
              }
            }
          }
        }
      }
    }
    if (data.getSaturday() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      {
        final List<List<String>> src = data.getSaturday();
        final int count = src.size();
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
          final List<String> x = src.get(i);
          if (x == null) {
            dest.writeInt(1);
          } else  {
            dest.writeInt(0);
            {
              final List<String> src0 = x;
              final int count0 = src0.size();
              dest.writeInt(count0);
              for (int i0 = 0; i0 < count0; i0++) {
                final String x0 = src0.get(i0);
                if (x0 == null) {
                  dest.writeInt(1);
                } else  {
                  dest.writeInt(0);
                  dest.writeString(x0);
                }
              }
            }
          }
        }
      }
    }
    // Sunday is the last block, so nothing else from this wrapper follows it in the Parcel.
    if (data.getSunday() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      {
        final List<List<String>> src = data.getSunday();
        final int count = src.size();
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
          final List<String> x = src.get(i);
          if (x == null) {
            dest.writeInt(1);
          } else  {
            dest.writeInt(0);
            {
              final List<String> src0 = x;
              final int count0 = src0.size();
              dest.writeInt(count0);
              for (int i0 = 0; i0 < count0; i0++) {
                final String x0 = src0.get(i0);
                if (x0 == null) {
                  dest.writeInt(1);
                } else  {
                  dest.writeInt(0);
                  dest.writeString(x0);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Returns 0 because nothing written here is a file descriptor.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Android finds this static field by name when unparcelling the wrapper; its reads mirror
   * writeToParcel step for step.
   */
  public static final Parcelable.Creator<BusinessHoursParcel> CREATOR =
      new Parcelable.Creator<BusinessHoursParcel>() {
        @Override public BusinessHoursParcel createFromParcel(Parcel in) {
          List<List<String>> monday;
          // A 0 marker means the day was written; any other value is taken as null, matching the 1
          // the writer uses.
          if (in.readInt() == 0) {
            int n0 = in.readInt();
            // The count sizes the list up front, and the loop below then consumes exactly that
            // many inner entries.
            monday = new ArrayList<>(n0);
            // n0-- > 0 runs the body n0 times and does nothing for a count of 0 or less, so an
            // empty day becomes an empty list, not null.
            while (n0-- > 0) {
              List<String> ranges;
              // The inner marker decides between reading a count and its strings, or storing null
              // in this slot.
              if (in.readInt() == 0) {
                int n1 = in.readInt();
                ranges = new ArrayList<>(n1);
                while (n1-- > 0) {
                  // Each string has its own marker: 0 reads the string, anything else stores null,
                  // so slot positions match the written list.
                  ranges.add((in.readInt() == 0) ?
                       in.readString() :
                       null);
                }
              } else  {
                ranges = null;
              }
              monday.add(ranges);
            }
          } else  {
            monday = null;
          }
          // Tuesday is read next. Skipping or reordering any day here would shift every later read
          // onto the wrong values.
          List<List<String>> tuesday;
          if (in.readInt() == 0) {
            int n0 = in.readInt();
            tuesday = new ArrayList<>(n0);
            while (n0-- > 0) {
              List<String> ranges;
              if (in.readInt() == 0) {
                int n1 = in.readInt();
                ranges = new ArrayList<>(n1);
                while (n1-- > 0) {
                  ranges.add((in.readInt() == 0) ?
                       in.readString() :
                       null);
                }
              } else  {
                ranges = null;
              }
              tuesday.add(ranges);
            }
          } else  {
            tuesday = null;
          }
          List<List<String>> wednesday;
          if (in.readInt() == 0) {
            int n0 = in.readInt();
            wednesday = new ArrayList<>(n0);
            while (n0-- > 0) {
              List<String> ranges;
              if (in.readInt() == 0) {
                int n1 = in.readInt();
                ranges = new ArrayList<>(n1);
                while (n1-- > 0) {
                  ranges.add((in.readInt() == 0) ?
                       in.readString() :
                       null);
                }
              } else  {
                ranges = null;
              }
              wednesday.add(ranges);
            }
          } else  {
            wednesday = null;
          }
          List<List<String>> thursday;
          if (in.readInt() == 0) {
            int n0 = in.readInt();
            thursday = new ArrayList<>(n0);
            while (n0-- > 0) {
              List<String> ranges;
              if (in.readInt() == 0) {
                int n1 = in.readInt();
                ranges = new ArrayList<>(n1);
                while (n1-- > 0) {
                  ranges.add((in.readInt() == 0) ?
                       in.readString() :
                       null);
                }
              } else  {
                ranges = null;
              }
              thursday.add(ranges);
            }
          } else  {
            thursday = null;
          }
          List<List<String>> friday;
          if (in.readInt() == 0) {
            int n0 = in.readInt();
            friday = new ArrayList<>(n0);
            while (n0-- > 0) {
              List<String> ranges;
              if (in.readInt() == 0) {
                int n1 = in.readInt();
                ranges = new ArrayList<>(n1);
                while (n1-- > 0) {
                  ranges.add((in.readInt() == 0) ?
                       in.readString() :
                       null);
                }
              } else  {
                ranges = null;
              }
              friday.add(ranges);
            }
          } else  {
            friday = null;
          }
          List<List<String>> saturday;
          if (in.readInt() == 0) {
            int n0 = in.readInt();
            saturday = new ArrayList<>(n0);
            while (n0-- > 0) {
              List<String> ranges;
              if (in.readInt() == 0) {
                int n1 = in.readInt();
                ranges = new ArrayList<>(n1);
                while (n1-- > 0) {
                  ranges.add((in.readInt() == 0) ?
                       in.readString() :
                       null);
                }
              } else  {
                ranges = null;
              }
              saturday.add(ranges);
            }
          } else  {
            saturday = null;
          }
          List<List<String>> sunday;
          if (in.readInt() == 0) {
            int n0 = in.readInt();
            sunday = new ArrayList<>(n0);
            while (n0-- > 0) {
              List<String> ranges;
              if (in.readInt() == 0) {
                int n1 = in.readInt();
                ranges = new ArrayList<>(n1);
                while (n1-- > 0) {
                  ranges.add((in.readInt() == 0) ?
                       in.readString() :
                       null);
                }
              } else  {
                ranges = null;
              }
              sunday.add(ranges);
            }
          } else  {
            sunday = null;
          }
          // The days go to the BusinessHours constructor by position, Monday to Sunday, in the
          // same order they were written and read.
          return new BusinessHoursParcel(
            new BusinessHours(
              monday,
              tuesday,
              wednesday,
              thursday,
              friday,
              saturday,
              sunday
            )
          );
        }

        // Supplies a typed array of the requested size for Parcel array reads; every slot starts
        // as null.
        @Override public BusinessHoursParcel[] newArray(int size) {
          return new BusinessHoursParcel[size];
        }
      };
}
