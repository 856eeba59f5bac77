#!/bin/sh
mvn -q -B package || exit 1
java -cp target/classes stubs/DPMStandIn.java > target/stand-in.log 2>&1 &
trap "kill $!" EXIT
for i in $(seq 60); do
	grep -q port target/stand-in.log && break
	sleep 1
done
passed=0
failed=0
# check COUNT LINE ARGS: passes when java ARGS prints LINE COUNT times
check() {
	count=$1
	line=$2
	shift 2
	if [ "$(java -cp target/classes "$@" | tee /dev/stderr | grep -cx "$line")" = $count ]; then
		passed=$((passed+1))
	else
		echo "FAILED: $*"
		failed=$((failed+1))
	fi
}
check 1 Done -Djdk.net.hosts.file=stubs/hosts gov.velvetro.controls.service.dpm.Test 'M:OUTTMP@p,100<-LOGGER:0:300' 'G:AMANDA@p,1000<-LOGGER:0:2000'
check 6 'received status: -1' gov.velvetro.controls.service.dpm.examples.ListGenerator 2 3 0
echo "$passed passed, $failed failed"
[ $failed = 0 ]
