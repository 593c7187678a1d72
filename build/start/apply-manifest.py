#!/usr/bin/env python3
"""Lands the start's manifest lines and tests (prepared, not yet landed: see README, "Starting the app").

Adds to src/main/AndroidManifest.xml the application class, manifest-head.xml after <application ...> (SplashActivity
as MAIN/LAUNCHER, TopActivity, the session's receivers) and manifest-tail.xml before </application> (the SDKs'
providers and services that Maven merges from no AAR), and copies HostedPairs.kt and LaunchRoutingTest.kt into
src/test/java; StartApp's @Config then names HostedPairs as its application.
"""
import os, shutil
here = os.path.dirname(os.path.abspath(__file__))
top = os.path.dirname(os.path.dirname(here))
p = os.path.join(top, 'src/main/AndroidManifest.xml')
s = open(p).read()
assert '.application.Pairs' not in s, 'already applied'
head = open(os.path.join(here, 'manifest-head.xml')).read()
tail = open(os.path.join(here, 'manifest-tail.xml')).read()
i = s.index('<application ')
j = s.index('>', i) + 1
s = s[:i] + s[i:j].replace('<application ', '<application android:name=".application.Pairs" ', 1) + '\n' + head.rstrip('\n') + s[j:]
k = s.index('    </application>')
s = s[:k] + tail + s[k:]
open(p, 'w').write(s)
tests = os.path.join(top, 'src/test/java/jp/garrator/android/pairs')
shutil.copy(os.path.join(here, 'HostedPairs.kt'), tests)
shutil.copy(os.path.join(here, 'LaunchRoutingTest.kt'), os.path.join(tests, 'application'))
start = os.path.join(tests, 'StartApp.kt')
t = open(start).read()
open(start, 'w').write(t.replace('@Config(qualifiers = ', '@Config(application = HostedPairs::class, qualifiers = ', 1))
