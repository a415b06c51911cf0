/*
 * Supplies a chronology's duration and date-time fields by pairing each DateTimeFieldType with a
 * DurationField from DurationFieldFactory, then uses those fields to measure and apply values
 * across several fields. Every accessor asks the factory again on each call, and the class holds
 * no fields of its own. computeDifferences and addWithFieldSet both resolve each field type
 * against this chronology through getField(this), so they see whatever field accessors a subclass
 * overrides. Both walk their set in index order and carry the running instant from one field to
 * the next, so the order of types in the set decides the result.
 */
package unnamed;

import java.io.Serializable;

public abstract class AbstractChronology extends BaseChronology implements Serializable {

    @Override
    public DurationField millisDuration() {
        return DurationFieldFactory.create(DurationFieldType.millis());
    }

    @Override
    public int[] computeDifferences(PartialSet partialSet, long fromInstant, long toInstant){
        int size = partialSet.size();
        int[] buffer = new int[size];
        if(toInstant != fromInstant){
            for(int i = 0;i < size;++i){
                DurationField unit = partialSet.getFieldType(i).getField(this);
                int difference = unit.getDifference(toInstant , fromInstant);
                if(difference != 0){
                    fromInstant = unit.add(fromInstant,difference);
                }
                buffer[i] = difference;
            }
        }
        return buffer;
    }

    @Override
    public long addWithFieldSet(DateTimeFieldSet fieldSet , long instant){
        for (int i = 0, length = fieldSet.size(); i < length; i++) {
            DateTimeFieldType fieldType = fieldSet.getFieldType(i);
            DateTimeField field = fieldType.getField(this);
            instant = field.set(instant,fieldSet.getValue(i));
        }
        return instant;
    }

    @Override
    public DateTimeField millisOfSecondField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.millisOfSecond(), millisDuration());
    }

    @Override
    public DurationField secondsDuration() {
        return DurationFieldFactory.create(DurationFieldType.seconds());
    }

    @Override
    public DateTimeField secondOfMinuteField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.secondOfMinute(), secondsDuration());
    }

    @Override
    public DurationField minutesDuration() {
        return DurationFieldFactory.create(DurationFieldType.minutes());
    }

    @Override
    public DateTimeField minuteOfHourField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.minuteOfHour(), minutesDuration());
    }

    @Override
    public DateTimeField minuteOfDayField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.minuteOfDay(), minutesDuration());
    }

    @Override
    public DurationField hoursDuration() {
        return DurationFieldFactory.create(DurationFieldType.hours());
    }

    @Override
    public DateTimeField hourOfDayField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.hourOfDay(), hoursDuration());
    }

    @Override
    public DurationField daysDuration() {
        return DurationFieldFactory.create(DurationFieldType.days());
    }

    @Override
    public DateTimeField dayOfMonthField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.dayOfMonth(), daysDuration());
    }

    @Override
    public DateTimeField dayOfYearField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.dayOfYear(), daysDuration());
    }

    @Override
    public DurationField weeksDuration() {
        return DurationFieldFactory.create(DurationFieldType.weeks());
    }

    @Override
    public DateTimeField weekOfMonthField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.weekOfMonth(), weeksDuration());
    }

    @Override
    public DateTimeField weekOfYearField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.weekOfYear(), weeksDuration());
    }

    /**
     * Uses weeksDuration, like the week-of-month and week-of-year fields above.
     */
    @Override
    public DateTimeField weekyearField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.weekyear(), weeksDuration());
    }

    @Override
    public DurationField erasDuration() {
        return DurationFieldFactory.create(DurationFieldType.eras());
    }

    @Override
    public DateTimeField eraField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.era(), erasDuration());
    }

    @Override
    public DurationField centuriesDuration() {
        return DurationFieldFactory.create(DurationFieldType.centuries());
    }

    @Override
    public DateTimeField centuryField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.century(), centuriesDuration());
    }

    @Override
    public DurationField yearsDuration() {
        return DurationFieldFactory.create(DurationFieldType.years());
    }

    @Override
    public DateTimeField yearField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.year(), yearsDuration());
    }

    @Override
    public DateTimeField yearOfEraField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.yearOfEra(), yearsDuration());
    }

    /**
     * Pairs with centuriesDuration rather than yearsDuration, as weekyearOfCenturyField below does
     * too.
     */
    @Override
    public DateTimeField yearOfCenturyField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.yearOfCentury(), centuriesDuration());
    }

    @Override
    public DateTimeField weekyearOfCenturyField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.weekyearOfCentury(), centuriesDuration());
    }

    @Override
    public DurationField monthsDuration() {
        return DurationFieldFactory.create(DurationFieldType.months());
    }

    @Override
    public DateTimeField monthOfYearField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.monthOfYear(), monthsDuration());
    }

    @Override
    public DurationField secondsOfDayDuration() {
        return DurationFieldFactory.create(DurationFieldType.secondsOfDay());
    }

    /**
     * Uses the secondsOfDay duration, not millisDuration.
     */
    @Override
    public DateTimeField millisOfDayField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.millisOfDay(), secondsOfDayDuration());
    }

    @Override
    public DurationField daysOfWeekDuration() {
        return DurationFieldFactory.create(DurationFieldType.daysOfWeek());
    }

    /**
     * Pairs with daysDuration; daysOfWeekDuration is used only by the two range fields below.
     */
    @Override
    public DateTimeField dayOfWeekField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.dayOfWeek(), daysDuration());
    }

    @Override
    public DateTimeField dayOfMonthRange() {
        return DateTimeFieldFactory.create(DateTimeFieldType.dayOfMonthRange(), daysOfWeekDuration());
    }

    @Override
    public DateTimeField dayOfYearRange() {
        return DateTimeFieldFactory.create(DateTimeFieldType.dayOfYearRange(), daysOfWeekDuration());
    }

    /**
     * Both yearOfMonthField and yearOfWeekyearField pair with yearsDuration.
     */
    @Override
    public DateTimeField yearOfMonthField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.yearOfMonth(), yearsDuration());
    }

    @Override
    public DateTimeField yearOfWeekyearField() {
        return DateTimeFieldFactory.create(DateTimeFieldType.yearOfWeekyear(), yearsDuration());
    }
}
